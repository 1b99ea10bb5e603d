package app.handlers;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Ends the activity when a session event arrives, e.g. from the exit tab.
 */
public final class SessionEventHandler implements Consumer<IdleTimeoutActivity.SessionEvent> {
    public final IdleTimeoutActivity activity;

    public SessionEventHandler(IdleTimeoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(IdleTimeoutActivity.SessionEvent event) {
        // Repeated events call finish only once.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
