/*
 * Handles a failed bundle purchase: it hides the progress dialog, shows the unknown-error dialog
 * by passing a null status, then calls the emitter with a null status and the throwable.
 */
package app.core;

import app.bundles.TitledItem;
import kotlin.jvm.functions.Function2;
import io.reactivex.rxjava3.functions.Consumer;

public final class PurchaseErrorConsumer<T> implements Consumer {
    public final BundlePurchasePresenter presenter;
    public final Function2 emitter;

    @Override
    public void accept(Object value) {
        Throwable throwable = (Throwable) value;
        presenter.view.hideProgressDialog();
        BundlePurchasePresenter.handlePurchaseStatus(presenter, null);
        emitter.invoke((TitledItem) null, throwable);
    }

    public PurchaseErrorConsumer(BundlePurchasePresenter bundlePresenter, Function2 emitter) {
        super();
        this.presenter = bundlePresenter;
        this.emitter = emitter;
    }
}
