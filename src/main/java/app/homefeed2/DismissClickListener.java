/*
 * Click handler that tells the reading flow listener to set toolbar visibility to false;
 * RecommendedCardViewHolder attaches it to canceled and not-completed cards.
 */
package app.homefeed2;

import android.view.View;

import app.feed.callbacks.ReadingFlowListener;

public final class DismissClickListener implements View.OnClickListener {
    public final ReadingFlowListener listener;

    @Override
    public final void onClick(View view) {
        this.listener.onToolbarVisibilityChanged(false);
    }

    public DismissClickListener(ReadingFlowListener listener) {
        this.listener = listener;
    }
}
