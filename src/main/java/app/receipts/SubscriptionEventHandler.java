package app.receipts;

import events.SubscriptionEvent;
import io.reactivex.rxjava3.functions.Consumer;

/** The user's subscriptions changed: the payment model asks the store for its products again. */
public final class SubscriptionEventHandler<T> implements Consumer<SubscriptionEvent> {
    public final BasePaymentViewModel viewModel;

    public SubscriptionEventHandler(BasePaymentViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(SubscriptionEvent event) {
        viewModel.loadProducts(true);
    }
}
