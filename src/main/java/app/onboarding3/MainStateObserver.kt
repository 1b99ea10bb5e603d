/*
 * Reacts to onboarding steps by driving the main activity's splash and dialog UI. Loading and
 * Authorization ask a splash controller to show progress or buttons, and GDPR shows a consent
 * dialog over it. Closed sets up the navigation bar, rebuilds the dialog backstack with an archive
 * root, opens home, pops the dialog layer and then handles any deep link in the launching intent.
 * The observer keeps no state of its own; it only reads and changes the activity's routers and
 * views.
 */
package app.onboarding3

import android.app.AlertDialog
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import app.articleview.ArchiveFragment
import app.articleview.ArticleDetailsFragment
import app.home.BaseSplashFragment
import app.home.DialogCancelListener
import app.home.DialogDismissListener
import changehandler.BackstackChangeHandler
import com.bluelinelabs.conductor.RouterTransaction
import com.evsanor.pressreader.android.oem.Main
import com.evsanor.pressreader.android.oem.OnboardingController
import com.thanthi.dtnext.dtnextapplication.R

/**
 * Generic only to fit Observer<T>; onChanged casts each value to OnboardingStep, so observing any
 * other non-null type throws ClassCastException.
 */
class MainStateObserver<T>(val activity: Main) : Observer<T> {
    override fun onChanged(state: T) {
        // The nullable cast lets null through, and the check below ignores it.
        val step: OnboardingController.OnboardingStep? = state as OnboardingController.OnboardingStep?
        if (step != null) {
            when (step) {
                // Acts only when the current dialog controller is a BaseSplashFragment; otherwise
                // the step does nothing, and Authorization and GDPR use the same guard.
                OnboardingController.OnboardingStep.Loading -> {
                    val currentDialogController = activity.currentDialogController
                    if (currentDialogController != null) {
                        if (currentDialogController is BaseSplashFragment) {
                            currentDialogController.showProgress()
                        }
                    }
                }
                OnboardingController.OnboardingStep.Authorization -> {
                    val currentDialogController = activity.currentDialogController
                    if (currentDialogController != null) {
                        if (currentDialogController is BaseSplashFragment) {
                            currentDialogController.showButtons()
                        }
                    }
                }
                OnboardingController.OnboardingStep.Closed -> {
                    // With the bar disabled, the bar container is hidden and the controller
                    // container's bottom margin is set to zero.
                    if (activity.navigationHelper.isNavigationBarEnabled()) {
                        activity.navigationBarContainer.visibility = View.VISIBLE
                    } else {
                        activity.navigationBarContainer.visibility = View.GONE
                        val containerView: View = activity.findViewById(R.id.viewcontroller_container)
                        val layoutParams = containerView.layoutParams as ViewGroup.MarginLayoutParams
                        layoutParams.bottomMargin = 0
                    }
                    // Reset the dialog backstack to the archive controller,
                    // keeping an article details controller that was on top
                    val archiveFragment = ArchiveFragment()
                    // The archive controller is the first entry, so it becomes the new root.
                    val dialogs: MutableList<RouterTransaction> = mutableListOf(RouterTransaction.with(archiveFragment))
                    if (activity.dialogRouter.backstackSize > 0) {
                        // Only the topmost entry is checked; every other controller is dropped
                        // when the backstack is replaced.
                        val srcDialog = activity.dialogRouter.backstack[activity.dialogRouter.backstackSize - 1]
                        val src = srcDialog.controller
                        if (src is ArticleDetailsFragment) {
                            // In a new transaction: the new root's swap takes down the view of the
                            // old root, which the article is when it showed alone, and a new
                            // transaction is shown again above the root.
                            dialogs.add(RouterTransaction.with(src).pushChangeHandler(srcDialog.pushChangeHandler()))
                        }
                    }
                    // This must run before the pops below, which then work on the rebuilt stack.
                    activity.dialogRouter.setBackstack(dialogs, BackstackChangeHandler())

                    activity.openHome()

                    // Read after setBackstack, so this is a controller from the new stack. If the
                    // root is shown, only the top controller is popped; otherwise its view is made
                    // fully transparent before popToRoot.
                    val currentDialog = activity.currentDialogController
                    if (currentDialog != null) {
                        if (activity.isRootControllerShown()) {
                            activity.dialogRouter.popCurrentController()
                        } else {
                            val feedContentView: View? = currentDialog.view
                            feedContentView?.alpha = 0.0F
                            activity.dialogRouter.popToRoot()
                        }
                    }
                    // Deep links from the launching intent are handled only after onboarding
                    // closes and the dialog stack is settled.
                    activity.handleDeepLink(activity.intent)
                }
                OnboardingController.OnboardingStep.GDPR -> {
                    val currentDialogController = activity.currentDialogController
                    if (currentDialogController != null) {
                        if (currentDialogController is BaseSplashFragment) {
                            val splashFeedFragment = currentDialogController
                            // The inflater and the dialog both use the context of the splash
                            // controller's view.
                            val layoutInflater = LayoutInflater.from(splashFeedFragment.view?.context)
                            // Inflated with no parent because the AlertDialog takes it as its
                            // content view.
                            val dialogView = layoutInflater.inflate(R.layout.gdpr_consent_dialog, null)
                            val gdprContentTextView = dialogView.findViewById<TextView>(R.id.consent_dialog_content)
                            // LinkMovementMethod makes links in the HTML text clickable.
                            gdprContentTextView.movementMethod = LinkMovementMethod.getInstance()
                            // The one-argument Html.fromHtml is deprecated on newer APIs, so the
                            // warning is suppressed.
                            @Suppress("DEPRECATION")
                            gdprContentTextView.text = Html.fromHtml(splashFeedFragment.getString(R.string.gdpr_banner_content))
                            val dialog = AlertDialog.Builder(splashFeedFragment.view?.context)
                                .setTitle(null)
                                .setView(dialogView)
                                .setOnCancelListener(DialogCancelListener(splashFeedFragment))
                                .show()
                            // The OK button is wired after show() so that its listener receives
                            // the dialog it must dismiss; cancelling goes to DialogCancelListener
                            // instead.
                            dialogView.findViewById<View>(R.id.consent_dialog_ok).setOnClickListener(DialogDismissListener(splashFeedFragment, dialog))
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

}
