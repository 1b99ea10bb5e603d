/*
 * Click listener bound to one interest. On click it hands that interest to the binder's listener,
 * read at click time, and does nothing if that listener is null.
 */
package app.publications.listeners;

import android.view.View;

import app.publication.Interest;

public final class InterestClickListener implements View.OnClickListener {

    public final InterestCellBinder binder;
    public final Interest interest;

    public InterestClickListener(InterestCellBinder binder, Interest interest) {
        this.binder = binder;
        this.interest = interest;
    }

    @Override
    public final void onClick(View view) {
        InterestCellBinder.Listener listener = this.binder.listener;
        if (listener != null) {
            listener.onInterestClick(this.interest);
        }
    }
}
