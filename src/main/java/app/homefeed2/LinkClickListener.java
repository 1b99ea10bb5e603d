/*
 * A click hands the stored url to callbacks.onLinkClicked, and does nothing when callbacks is
 * null.
 */
package app.homefeed2;

import android.view.View;

import app.feed.callbacks.ReadingFlowListener;

public class LinkClickListener implements View.OnClickListener {

    public final ReadingFlowListener callbacks;
    public final String url;

    public LinkClickListener(FeedActions holder, ReadingFlowListener callbacks, String url) {
        this.callbacks = callbacks;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        if(callbacks != null) {
            callbacks.onLinkClicked(url);
        }
    }
}
