/*
 * Subscribed in PublicationsViewModel to SubscriptionChangedEvent on the main thread; each event
 * calls reloadContent, and its value is ignored.
 */
package app.catalog2;

import io.reactivex.rxjava3.functions.Consumer;

public final class SubscriptionEventRefresher<T> implements Consumer {
    public final PublicationsViewModel viewModel;

    @Override
    public void accept(Object o) {
        viewModel.reloadContent();
    }

    public SubscriptionEventRefresher(PublicationsViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
