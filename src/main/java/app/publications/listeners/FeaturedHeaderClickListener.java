/*
 * Click listener that reports a tap on the featured publications header to the header view's
 * listener, or does nothing if none is set.
 */
package app.publications.listeners;

import android.view.View;

import com.evsanor.pressreader.android.publications.view.FeaturedPublicationsHeaderView;

public final class FeaturedHeaderClickListener implements View.OnClickListener {

    public final FeaturedPublicationsHeaderView headerView;

    public FeaturedHeaderClickListener(FeaturedPublicationsHeaderView view, boolean z) {
        this.headerView = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The listener is fetched at click time, not at construction.
        FeaturedPublicationsHeaderView.HeaderListener listener = this.headerView.getListener();
        if (listener != null) {
            listener.onHeaderClick();
        }
    }
}
