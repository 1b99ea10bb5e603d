/*
 * Click handler that removes an opinion view from its container and then sends message 100007 to a
 * handler.
 */
package opinion;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.evsanor.pressreader.android.opinion.CreateOpinionView;

public class OpinionCloseListener implements View.OnClickListener {
    public final CreateOpinionView opinionView;
    public final ViewGroup container;
    public final Handler handler;

    public OpinionCloseListener(CreateOpinionView v, ViewGroup container, Handler handler) {
        opinionView = v;
        this.container = container;
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        // The view is removed before the handler is notified, so a receiver of the message already
        // sees it detached.
        container.removeView(opinionView);
        handler.sendEmptyMessage(100007);
    }
}
