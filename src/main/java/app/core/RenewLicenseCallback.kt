package app.core

import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem
import io.reactivex.rxjava3.functions.BiConsumer

/**
 * Hears the issue request that LicenseChecker starts for an item still expired after its licence
 * was renewed. A response hands the item back to the check's result consumer, which checks the
 * expiration again: the check's callback runs only once access is no longer expired, otherwise
 * another issue request starts. An error passes the renewal's own error (if any) to the consumer,
 * so access stays refused and the callback is not invoked.
 */
@Suppress("UPPER_BOUND_VIOLATED")
class RenewLicenseCallback(
  val checker: LicenseChecker,
  val consumer: BiConsumer<LibraryItem?, Throwable?>,
  val item: LibraryItem,
  val error: Throwable?
) : OrderHelper.ResponseListener {

  override fun onResponse(response: GetIssuesResponse?) {
    consumer.accept(item, error)
  }

  override fun onError(response: GetIssuesResponse?) {
    error?.let { consumer.accept(null, it) }
  }
}
