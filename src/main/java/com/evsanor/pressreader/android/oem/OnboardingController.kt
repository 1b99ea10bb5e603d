/*
 * Defines the contract for an onboarding flow. Implementations publish the current screen as
 * OnboardingStep LiveData and one-off outcomes as OnboardingEvent LiveData. The show* calls switch
 * the step, and the on* calls report user actions. Some events carry data, such as a navigation
 * destination or subscription expiry details.
 */
package com.evsanor.pressreader.android.oem

import androidx.lifecycle.LiveData

interface OnboardingController {

    val events: LiveData<OnboardingEvent>

    val step: LiveData<OnboardingStep>

    fun showLoading()

    fun showAuthorization()

    fun showGdpr()

    fun showError(isAuthenticated: Boolean, destination: String?)

    fun onNext()

    fun onDismiss()

    fun onCancel()

    fun onClosed()

    fun onContinue()

    fun onRetry()

    fun onSelect()

    fun setLoading(isLoading: Boolean)

    enum class OnboardingStep { Loading, Authorization, GDPR, Closed }

    sealed class OnboardingEvent {

        class Authorized(@JvmField val skip: Boolean) : OnboardingEvent()

        class Navigate(@JvmField val destination: String) : OnboardingEvent()

        class Close : OnboardingEvent()

        class Dismiss : OnboardingEvent()

        class Failure : OnboardingEvent()

        class Subscribe(
                @JvmField val isSubscriptionExpired: Boolean,
                @JvmField val daysUntilExpiry: Long,
                @JvmField val showRenewButton: Boolean
        ) : OnboardingEvent()

        class Loaded : OnboardingEvent()

        class Select : OnboardingEvent()

        /**
         * This is declared on the base class, so every event instance has its own mutable flag,
         * and it starts as false.
         */
        @JvmField var pending = false
    }
}
