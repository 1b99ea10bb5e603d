package app.onboarding

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.ServiceRequest
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import logging.Logger2

/**
 * Reads the onboarding status of the signed-in user from the service and keeps the last status
 * known to the app. Requests that must outlive a screen are kept in [disposables].
 */
class OnboardingStatusTracker {

    val disposables = CompositeDisposable()

    private var current: OnboardingStatus = OnboardingStatus.UNKNOWN

    val status: OnboardingStatus get() = current

    /**
     * Asks the service for the onboarding status and hands it to [handler] on the main thread. A
     * missing service, a failed request or an answer without a status gives UNKNOWN.
     */
    fun init(service: Service?, disposables: CompositeDisposable, handler: (OnboardingStatus) -> Unit) {
        if (service == null) {
            handler(OnboardingStatus.UNKNOWN)
            return
        }
        disposables.add(
            ServiceRequest(service, "onboarding").execute()
                .map { json ->
                    val status = json.takeIf { it.isJsonObject }?.asJsonObject?.get("status")
                    if (status == null || status.isJsonNull) OnboardingStatus.UNKNOWN
                    else OnboardingStatus.fromValue(status.asInt)
                }
                .onErrorReturnItem(OnboardingStatus.UNKNOWN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { status -> handler(status) }
        )
    }

    fun setStatus(status: OnboardingStatus) {
        current = status
    }

    /** Records the outcome of the startup flow: cancelled, or completed. */
    fun onResult(isCancelled: Boolean) {
        current = if (isCancelled) OnboardingStatus.CANCELLED_OR_ABORTED else OnboardingStatus.COMPLETED
    }

    fun reportEvent(isAuthenticated: Boolean) {
        Logger2.d("Onboarding", "startup event, authenticated: $isAuthenticated, status: $status")
    }

    companion object {
        @JvmStatic
        var instance: OnboardingStatusTracker? = OnboardingStatusTracker()
    }
}
