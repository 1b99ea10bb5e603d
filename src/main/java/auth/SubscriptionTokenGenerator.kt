/*
 * Builds an opaque token from the default service's id and name, an operation tag and the current
 * UTC time. The comma-joined text is AES/CBC encrypted with a fixed key and IV and returned as
 * URL-safe Base64.
 */
package auth

import android.util.Base64
import deviceid.DeviceIdProvider
import app.core.ServiceRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import app.interests.InterestsRepository

class SubscriptionTokenGenerator(
    private val serviceManager: ServiceRepository,
    ge: DeviceIdProvider,
    subscriptionRepository: InterestsRepository,
) {
    enum class Operation(val value: String) {
        BUY("BUY"),
        WEBVIEW("WEBVIEW")
    }

    // Token is "operation,serviceId,serviceName,utcTime", AES-encrypted and Base64-encoded
    fun createAuthToken(operation: Operation): String {
        val default = serviceManager.default
        // With no default service, both id and name become the text "null" in the joined string.
        val serviceId = default?.id
        val serviceName = default?.name
        // A new formatter on each call means no formatter state is shared between calls.
        val format = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            Locale.US
        ).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        val dateInUtc = format.format(Date())
        val str =
            operation.value + "," + serviceId + "," + serviceName + "," + dateInUtc
        val keyBytes = AES_KEY
        val ivBytes = IV
        val data = str.toByteArray(Charsets.UTF_8)
        val skeySpec = SecretKeySpec(keyBytes, "AES")
        val iv = IvParameterSpec(ivBytes)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        // Mode 1 is Cipher.ENCRYPT_MODE.
        cipher.init(1, skeySpec, iv)
        val encrypted = cipher.doFinal(data)
        // Flag 11 combines URL_SAFE, NO_WRAP and NO_PADDING (8 + 2 + 1), giving one line with no
        // "=" padding.
        return String(
            Base64.encode(
                encrypted,
                11
            ), Charsets.UTF_8
        )
    }

    companion object {
        private val AES_KEY =
            "AES_KEY_PLACEHOLDER_0123456789AB".toByteArray(charset = Charsets.UTF_8)
        /**
         * Sixteen bytes, matching the AES block size that CBC needs for its IV.
         */
        private val IV = byteArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
    }
}
