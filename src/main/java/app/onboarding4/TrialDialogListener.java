package app.onboarding4;

import android.view.ViewGroup;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.Router;

import java.util.Objects;

/**
 * Watches the dialog router while the trial dialog opened from the authorization screen is
 * shown. Once that dialog is popped back to the authorization screen, the listener detaches and
 * the authorization screen finishes, so the reader does not land on the sign-in form again.
 * Two listeners for the same screen and router are equal, so one is attached at a time.
 */
public final class TrialDialogListener implements ControllerChangeHandler.ControllerChangeListener {
    public final AuthorizationController controller;
    public final Router router;

    public TrialDialogListener(AuthorizationController controller, Router router) {
        this.controller = controller;
        this.router = router;
    }

    @Override
    public void onChangeStarted(Controller to, Controller from, boolean isPush, ViewGroup container, ControllerChangeHandler handler) {
    }

    @Override
    public void onChangeCompleted(Controller to, Controller from, boolean isPush, ViewGroup container, ControllerChangeHandler handler) {
        if (!isPush && to == controller) {
            router.removeChangeListener(this);
            controller.finish();
        }
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TrialDialogListener)) {
            return false;
        }
        TrialDialogListener listener = (TrialDialogListener) other;
        return listener.controller == controller && listener.router == router;
    }

    @Override
    public int hashCode() {
        return Objects.hash(System.identityHashCode(controller), System.identityHashCode(router));
    }
}
