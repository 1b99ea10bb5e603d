package com.evsanor.pressreader.android.oem

import androidx.lifecycle.LiveData

interface OnboardingController {

    val events: LiveData<OnboardingEvent>

    val step: LiveData<OnboardingStep>

    fun onStart()

    fun showAuthorization()

    fun showGdpr()

    fun showError(isError: Boolean, content: String)

    fun onNext()

    fun onDismiss()

    fun onCancel()

    fun onClosed()

    fun onStop()

    fun onRetry()

    fun setLoading(show: Boolean)

    fun hideLoading()

    /**
     * The screen moves through Loading, Authorization, GDPR and Closed; Closed is the end state.
     */
    enum class OnboardingStep { Loading, Authorization, GDPR, Closed }

    sealed class OnboardingEvent {

        class Authorized(val skip: Boolean) : OnboardingEvent()

        class Navigate(val destination: String) : OnboardingEvent()

        class Close : OnboardingEvent()

        class Dismiss : OnboardingEvent()

        class Failure : OnboardingEvent()

        class Subscribe(
                val withOEM: Boolean,
                val nextGdpr: Long,
                val isOemUnauthorized: Boolean
        ) : OnboardingEvent()

        class Loaded : OnboardingEvent()

        /**
         * Every event is created with pending false. The flag is a var, so it can change after the
         * event is posted.
         */
        var pending = false
    }
}
