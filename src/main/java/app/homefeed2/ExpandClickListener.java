/*
 * Click handler that tells the reading flow listener to set toolbar visibility to true;
 * RecommendedCardViewHolder attaches it to completed cards.
 */
package app.homefeed2;

import android.view.View;

import app.feed.callbacks.ReadingFlowListener;

public final class ExpandClickListener implements View.OnClickListener {
    public final ReadingFlowListener listener;

    @Override
    public final void onClick(View view) {
        this.listener.onToolbarVisibilityChanged(true);
    }

    public ExpandClickListener(ReadingFlowListener listener) {
        this.listener = listener;
    }
}
