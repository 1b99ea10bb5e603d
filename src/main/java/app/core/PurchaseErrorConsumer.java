package app.core;

import app.bundles.TitledItem;
import hn.ResultEmitter;
import yl.Consumer;

/**
 * Error path of the purchase. Passing a null status shows the unknown-error alert, then the
 * throwable is emitted with a null status.
 */
public final class PurchaseErrorConsumer<T> implements Consumer {
    public final BundlePurchasePresenter presenter;
    public final ResultEmitter emitter;

    @Override
    public void accept(Object value) {
        Throwable throwable = (Throwable) value;
        presenter.view.hideProgressDialog();
        BundlePurchasePresenter.handlePurchaseStatus(presenter, null);
        emitter.emit((TitledItem) null, throwable);
    }

    public PurchaseErrorConsumer(BundlePurchasePresenter bundlePresenter, ResultEmitter emitter) {
        super();
        this.presenter = bundlePresenter;
        this.emitter = emitter;
    }
}
