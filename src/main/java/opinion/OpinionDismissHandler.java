/*
 * Handler that passes each message on to a delegate and, for message 100006, also removes the
 * opinion view from its container.
 */
package opinion;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import com.evsanor.pressreader.android.opinion.CreateOpinionView;

/**
 * The no-argument Handler constructor binds to the current thread's Looper, so this must be
 * created on a thread that has one.
 */
public class OpinionDismissHandler extends Handler {
    public final Handler delegate;
    public final ViewGroup container;
    public final CreateOpinionView opinionView;

    public OpinionDismissHandler(CreateOpinionView opinionView, Handler delegate, ViewGroup containerView) {
        this.opinionView = opinionView;
        this.delegate = delegate;
        container = containerView;
    }


    @Override
    public void handleMessage(Message m) {
        // Forwarded synchronously and first, before any removal, for every message code.
        delegate.handleMessage(m);
        if (m.what == 100006) {
            container.removeView(opinionView);
        }

        super.handleMessage(m);
    }
}
