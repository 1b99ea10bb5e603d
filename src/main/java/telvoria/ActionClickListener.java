/*
 * Forwards a click to the adapter's listener as onActionClicked. The listener is read at click
 * time, so one set or cleared after binding still applies. With no listener, the click is ignored.
 */
package telvoria;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final StoreAdapter owner;

    public ActionClickListener(StoreAdapter storeAdapter) {
        this.owner = storeAdapter;
    }

    @Override
    public final void onClick(View view) {
        StoreAdapter.Listener listener = this.owner.listener;
        if (listener != null) {
            listener.onActionClicked();
        }
    }
}
