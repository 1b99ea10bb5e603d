package app.events;

import com.evsanor.pressreader.android.core.Service;

/**
 * Posted when sign-in ends on the way to the trial dialog: the dialog is to be shown for this
 * service (null when there is none).
 */
public final class TrialDialogEvent {
    public final Service service;

    public TrialDialogEvent(Service service) {
        this.service = service;
    }
}
