/*
 * Gates access to a library item on its download licence: checkAccess runs the callback at once
 * when checking is off or the licence is still valid. Otherwise, when online, it renews the
 * licence on an IO thread and handles the result on the main thread. The renewal stores the
 * returned expiration date, screenshot and TTS settings on the item and saves it. An item still
 * expired is handed to a request builder with RenewLicenseCallback, and errors are logged, with a
 * ResponseException message shown in a dialog. A stored last-access time that only moves forward
 * also counts as expired while it lies ahead of the clock.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.DialogInterface
import app.di2.ServiceLocator
import app.handlers.IdleTimeoutActivity
import logging.Logger2
import app.dialogs.Cancelable
import app.db.DateFormats
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem
import com.evsanor.pressreader.android.core.net.DateFormats as NetDateFormats
import com.evsanor.pressreader.android.core.net.XmlRequest
import com.evsanor.pressreader.android.core.net.exception.ResponseException
import com.thanthi.dtnext.dtnextapplication.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Callable
import kotlin.math.max

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.functions.BiConsumer
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnError
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable
object LicenseChecker {

  @JvmStatic
  fun checkAccess(
    activity: Activity,
    disposables: CompositeDisposable?,
    newspaper: ServiceDetails,
    callback: () -> Unit
  ) {

    // Anything that isn't a LibraryItem returns here without the callback ever running.
    val libItem = newspaper as? LibraryItem ?: return

    // Renewal is tried only when the config enables licence checks and isAccessExpired holds;
    // every other case runs the callback directly.
    if (ServiceLocator.getInstance().getAppSettings().config.licenseCheckEnabled && isAccessExpired(libItem, activity)) {
      if (NetworkUtils.isNetworkConnected()) {

        // Any exception thrown in this block, from the request, the date parse or the save, ends
        // the Single with an error that reaches the subscriber as ex with a null item.
        val callable = Callable {

          // The zone is set to UTC because the pattern's Z is a quoted literal, so without it the
          // expiration would be read in the device's zone.
          val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
          dateFormat.timeZone = TimeZone.getTimeZone("UTC")

          val request =
            XmlRequest(
              "renew-download-license",
              false,
              true,
            )

          val displayIssueDate = NetDateFormats.issueDateFormat()
            .format(libItem.issueDate ?: "")

          request.body = "<CID>${libItem.cid}</CID><issueDate>${displayIssueDate}</issueDate>"

          request.execute(
            ServiceLocator
              .getInstance().getReviewProvider()
              .getService(libItem.serviceName)
          )

          val responseDoc = request.response

          val expDate = responseDoc.getChild("expiration-date").value

          libItem.expirationDate = dateFormat.parse(expDate)

          // A positive max-screenshot such as 3 gives protection level 0, while 0 or a negative
          // value gives 1; a non-numeric value leaves the field unchanged.
          responseDoc.getChild("max-screenshot").value.toIntOrNull()?.let {
            libItem.screenshotProtectionLevel = if (it > 0) 0 else 1
          }

          // Same mapping as above: a TTS-enable of 1 gives ttsDisabled 0, and 0 gives 1.
          responseDoc.getChild("TTS-enable").value.toIntOrNull()?.let {
            libItem.ttsDisabled = if (it > 0) 0 else 1
          }

          DateFormats.save(libItem)
          libItem
        }.run { SingleFromCallable(this) }

        // The work runs on the IO scheduler and its result is delivered on the main thread, where
        // the dialogs and callback run.
        val single = callable
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .compose(Cancelable(activity))

        @Suppress("UPPER_BOUND_VIOLATED")
        val disposable = SingleDoOnError(single, ErrorLogger)
          .subscribe(object : BiConsumer<LibraryItem?, Throwable?> {
            override fun accept(newLibItem: LibraryItem?, ex: Throwable?) {
              // This BiConsumer is kept so it can be passed to RenewLicenseCallback together with
              // the refreshed item and the error.
              val consumer = this

              if (newLibItem != null) {

                // This re-checks expiry against the renewed date. The activity must be an
                // IdleTimeoutActivity or the cast throws ClassCastException.
                if (isAccessExpired(newLibItem, activity)) {
                  (activity as IdleTimeoutActivity)
                    .run {
                      ServiceLocator.getInstance()
                        .createRequestBuilder(this)
                    }
                    .apply {
                      cid = newspaper.cid
                      issueDate = newspaper.issueDate
                      service = ServiceLocator
                        .getInstance().getReviewProvider()
                        .getService(newLibItem.serviceName)
                      listener =
                        RenewLicenseCallback(LicenseChecker, consumer, newLibItem, ex)
                    }
                    .start()
                } else {
                  callback.invoke()
                }
              }

              // The error is logged here in addition to ErrorLogger. Only a ResponseException with
              // a non-empty message is shown to the user.
              ex?.let {
                Logger2.error("checkAccessPermission", ex)

                if (ex is ResponseException &&
                  !ex.message.isNullOrEmpty()
                ) {
                  androidx.appcompat.app.AlertDialog.Builder(activity, R.style.Theme_Pressreader_Info_Dialog_Alert)
                    .run {
                      setMessage(ex.message)
                      setPositiveButton(R.string.btn_ok, DismissClickListener)
                      show()
                    }
                }
              }
            }
          })

        // With a null container the subscription isn't tracked, so nothing cancels it along with
        // the caller's other disposables.
        disposables?.add(disposable)
      } else {
        // When offline with an expired licence, only a dialog is shown and the callback doesn't
        // run.
        androidx.appcompat.app.AlertDialog.Builder(activity, R.style.Theme_Pressreader_Info_Dialog_Alert)
          .run {
            setTitle(R.string.read_expired_offline)
            setPositiveButton(R.string.btn_ok, DismissListener)
            show()
          }
      }
    } else {
      callback()
    }
  }

  private const val PREF_LAST_TIME = "lasttime"
  private const val KEY_LAST_TIME = "_"

  // True when the last recorded time lies ahead of the current clock
  @JvmStatic
  fun isWithinOfflineWindow(context: Context) =
    getLastTime(context) > System.currentTimeMillis()

  @JvmStatic
  fun recordLastAccess(context: Context) {
    // Storing the max keeps the value from moving backwards: if the clock is later set back, the
    // stored time stays ahead and isWithinOfflineWindow turns true.
    context
      .getSharedPreferences(PREF_LAST_TIME, MODE_PRIVATE)
      .edit()
      .run {
        putLong(
          KEY_LAST_TIME,
          max(
            getLastTime(context),
            System.currentTimeMillis(),
          ),
        )
        apply()
      }
  }

  /**
   * A null expiration date alone doesn't count as expired.
   */
  fun isAccessExpired(libItem: LibraryItem, context: Context): Boolean =
    libItem.expirationDate?.before(Calendar.getInstance().time) == true || isWithinOfflineWindow(context)

  /**
   * When nothing is stored, this returns the current time, so isWithinOfflineWindow is false.
   */
  fun getLastTime(context: Context) =
    context
      .getSharedPreferences(PREF_LAST_TIME, MODE_PRIVATE)
      .getLong(KEY_LAST_TIME, System.currentTimeMillis())

  object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
      di.dismiss()
    }
  }

  object DismissListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
      di.dismiss()
    }
  }

  /**
   * Passed to SingleDoOnError, so each error of the renewal Single is logged before it reaches the
   * subscriber.
   */
  object ErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
      Logger2.error("checkAccessPermission", t)
    }
  }
}
