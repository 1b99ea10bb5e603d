/*
 * A click handler tied to one in-app purchase product. A click hands that product to the adapter's
 * listener through onProductClicked, with the listener read at the moment of the click. When no
 * listener is set, the click is dropped.
 */
package telvoria;

import android.view.View;

import com.evsanor.pressreader.android.iap.IapProduct;

public final class ProductClickListener implements View.OnClickListener {
    public final IapProduct product;
    public final StoreAdapter owner;

    public ProductClickListener(StoreAdapter storeAdapter, IapProduct iapProduct) {
        this.owner = storeAdapter;
        this.product = iapProduct;
    }

    @Override
    public final void onClick(View view) {
        StoreAdapter.Listener listener = this.owner.listener;
        if (listener != null) {
            listener.onProductClicked(this.product);
        }
    }
}
