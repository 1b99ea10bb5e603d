/*
 * Turns a profile-update response into an AccountFieldUpdate whose entries pair the code 606 with
 * an error message. A success response whose status starts with "OK" in any letter case gives an
 * empty entry list. A success response with any other status gives one error entry. Any other
 * result gives one entry carrying the exception's message.
 */
package app.account

import android.util.Pair
import app.lorlavia.DqError
import app.lorlavia.DqResponse
import app.lorlavia.DqSuccess
import app.payment.PaymentInfo.AccountFieldUpdate
import java.util.Locale
import io.reactivex.rxjava3.functions.Function

class ProfileResponseMapper(val repository: UserProfileRepository) : Function<DqResponse, AccountFieldUpdate> {

    override fun apply(response: DqResponse): AccountFieldUpdate {
        when (response.result) {
            is DqSuccess -> {
                val xmlNode = (response.result as DqSuccess).xml
                val result = AccountFieldUpdate()
                result.entries = ArrayList()
                val responseStatus = xmlNode.getChild("status").value
                // Upper-casing with Locale.ENGLISH makes "ok", "Ok" and "OK-done" all count as
                // success, while an empty status counts as failure.
                if (responseStatus.isEmpty() ||
                    !responseStatus.toUpperCase(Locale.ENGLISH).startsWith("OK")) {
                    val errorCode = xmlNode.getChild("error-code").value
                    val errorMessage = xmlNode.getChild("error-message").value
                    // The server's message is used only when both the code and the message are
                    // non-empty; otherwise the fixed text is added.
                    if (!errorCode.isNullOrEmpty() && !errorMessage.isNullOrEmpty()) {
                        result.entries.add(Pair(606, errorMessage))
                    } else {
                        result.entries.add(Pair(606, "Unable to update credit info"))
                    }
                }
                // The status is "ok" even when an error entry was added, so failure shows only in
                // entries.
                result.status = "ok"
                return result
            }
            else -> {
                return AccountFieldUpdate().apply {
                    entries = listOf(Pair(606, (response.result as DqError).exception.message))
                }
            }
        }
    }

}
