package app.onboarding4

import android.app.Activity
import android.view.View
import android.widget.Toast
import app.account.tasks.DeviceAuthPresenter
import app.articleview.BaseController
import app.auth.AuthProvider
import app.core.CallbackHolder
import app.di2.ServiceLocator
import com.evsanor.pressreader.android.core.Service
import com.thanthi.dtnext.dtnextapplication.R
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer

/**
 * When the flipper's pages change height, the sign-in screen is laid out again so its dialog size
 * follows the page shown.
 */
internal class FlipperLayoutListener(private val controller: AuthorizationController) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int,
                                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        if (bottom - top != oldBottom - oldTop) {
            controller.rootView?.requestLayout()
        }
    }
}

/**
 * Opens sign-up for the result of the sign-in screen's request code; offered only when sign-up is
 * the default action (isDefault).
 */
internal class SignUpClickListener(private val controller: AuthorizationController,
                                   private val isDefault: Boolean) : View.OnClickListener {
    override fun onClick(view: View) {
        if (isDefault) {
            ServiceLocator.getInstance().navigationController.openSignUp(controller.router, null, controller.requestCode)
        }
    }
}

/**
 * The sign-in button: hides the keyboard and submits the form.
 */
internal class AuthorizeClickListener(private val controller: AuthorizationController) : View.OnClickListener {
    override fun onClick(view: View) {
        controller.showKeyboard(false)
        AuthorizationController.submitForm(controller)
    }
}

/**
 * Focusing the user name clears the error shown under it.
 */
internal class UserNameFocusListener(private val controller: AuthorizationController) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        val layout = controller.userNameLayout ?: return
        if (hasFocus && layout.error != null) {
            controller.setFieldError(layout, null)
        }
    }
}

/**
 * Signs in with the form's user name, password and client name on the active service (the app's
 * own service when none is active), through the navigation's device authorization. A successful
 * sign-in finishes the screen with RESULT_OK, confirmed.
 */
internal class SignInAction(private val controller: AuthorizationController,
                            private val userName: String,
                            private val password: String,
                            private val clientName: String) : CallbackHolder.OnDismissListener {
    override fun onDismiss() {
        val activity = controller.activity ?: return
        val serviceLocator = ServiceLocator.getInstance()
        val presenter = serviceLocator.navigationController.createAuthPresenter(activity)
        AuthorizationController.setLoading(controller, true)
        presenter.resultListener = DeviceAuthPresenter.ResultListener { success, _ ->
            AuthorizationController.setLoading(controller, false)
            if (success) {
                controller.finishWithResult(Activity.RESULT_OK, true)
            }
        }
        presenter.cancelListener = CallbackHolder.OnCancelListener {
            AuthorizationController.setLoading(controller, false)
        }
        val serviceName = serviceLocator.activeService?.name ?: serviceLocator.generalInfo.serviceName
        presenter.authorizeWithDefaults(userName, password, clientName, serviceName)
    }
}

/**
 * Cancelling the sign-in flow reports RESULT_CANCELED to the screen that asked and closes the
 * sign-in screen.
 */
internal class SignInCancelAction(private val controller: AuthorizationController) : CallbackHolder.OnCancelListener {
    override fun onCancel() {
        // The code the screen was opened with (BaseController's), not the one it opens sign-up with.
        controller.targetController?.onActivityResult((controller as BaseController).requestCode, Activity.RESULT_CANCELED, null)
        controller.finish()
    }
}

/**
 * The recovery request was taken: the reader is told where the instructions went and the screen
 * goes back to the sign-in page.
 */
internal class RecoverySuccessConsumer(private val controller: AuthorizationController,
                                       private val username: String,
                                       private val view: View) : Action {
    override fun run() {
        controller.hideProgressDialog()
        controller.setRecoveryLoading(false)
        Toast.makeText(view.context, view.context.getString(R.string.recovery_sent, username), Toast.LENGTH_LONG).show()
        controller.handleBack()
    }
}

/**
 * The recovery request failed: the form is enabled again and the reader is told.
 */
internal class RecoveryErrorConsumer(private val controller: AuthorizationController) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        controller.hideProgressDialog()
        controller.setRecoveryLoading(false)
        val activity = controller.activity ?: return
        val message = error.message?.takeIf { it.isNotEmpty() } ?: activity.getString(R.string.error_password_recovery)
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }
}

/**
 * The outcome of a social provider's authorization on the sign-in screen: the key it handed out
 * signs the device in silently, and the screen finishes with RESULT_OK once that succeeds.
 */
internal class AccountSession(private val controller: AuthorizationController,
                              private val providerId: String,
                              private val service: Service) : AuthProvider.AuthCallback {
    override fun onSuccess(authKey: String, isUserNew: Boolean) {
        val activity = controller.activity ?: return
        val serviceLocator = ServiceLocator.getInstance()
        val presenter = serviceLocator.navigationController.createAuthPresenter(activity)
        presenter.resultListener = DeviceAuthPresenter.ResultListener { success, loggedInService ->
            controller.hideProgressDialog()
            if (isUserNew) {
                serviceLocator.analyticsTracker.onSignUp(providerId)
            } else if (loggedInService != null) {
                serviceLocator.analyticsTracker.onLogin(providerId, loggedInService)
            }
            if (success) {
                controller.finishWithResult(Activity.RESULT_OK, true)
            }
        }
        presenter.cancelListener = CallbackHolder.OnCancelListener { controller.hideProgressDialog() }
        presenter.authorizeSilently(authKey, serviceLocator.generalInfo.deviceId, providerId)
    }

    override fun onError(message: String?) {
        controller.hideProgressDialog()
        val activity = controller.activity ?: return
        if (activity.isFinishing) return
        ServiceLocator.getInstance().getLanguageProvider().createDialog(activity,
                activity.getString(R.string.error_dialog_title),
                message ?: activity.getString(R.string.error_user_authorization)).show()
    }

    override fun onCancelled(registration: Boolean) {
        controller.hideProgressDialog()
    }
}
