/*
 * A click handler bound to one catalog bundle. On click it passes that bundle to the adapter's
 * current listener through onBundleClicked. The listener is looked up when the click happens, and
 * with none set the click does nothing.
 */
package telvoria;

import android.view.View;

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

public final class BundleClickListener implements View.OnClickListener {
    public final Bundle bundle;
    public final StoreAdapter owner;

    public BundleClickListener(StoreAdapter storeAdapter, Bundle bundle) {
        this.owner = storeAdapter;
        this.bundle = bundle;
    }

    @Override
    public final void onClick(View view) {
        StoreAdapter.Listener listener = this.owner.listener;
        if (listener != null) {
            listener.onBundleClicked(this.bundle);
        }
    }
}
