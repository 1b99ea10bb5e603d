/*
 * Stores each SubscriptionState it receives on the details view model's current order request, and
 * then calls isVisible.i(true).
 */
package app.hub;

import app.core.OrderHelper;
import app.core.SubscriptionState;
import io.reactivex.rxjava3.functions.Consumer;

public final class ReaderStateConsumer<T> implements Consumer {
    public final PublicationDetailsViewModel viewModel;

    public ReaderStateConsumer(PublicationDetailsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object o) {
        SubscriptionState subscriptionState = (SubscriptionState) o;
        PublicationDetailsViewModel viewModel = this.viewModel;
        OrderHelper.OrderState orderState = viewModel.request;
        // With no request, the state is dropped, but the visibility call still runs.
        if (orderState != null) orderState.subscriptionState = subscriptionState;
        viewModel.isVisible.i(true);
    }
}
