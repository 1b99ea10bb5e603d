/*
 * Subscribed in PublicationsViewModel to ServiceChangedEvent on the main thread; each event calls
 * reloadContent, and its value is ignored.
 */
package app.catalog2;

import io.reactivex.rxjava3.functions.Consumer;

public final class AccountEventRefresher<T> implements Consumer {
    public final PublicationsViewModel viewModel;

    @Override
    public void accept(Object o) {
        viewModel.reloadContent();
    }

    public AccountEventRefresher(PublicationsViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
