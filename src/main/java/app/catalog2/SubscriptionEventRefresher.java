package app.catalog2;

/**
 * Rebuilds the publications list whenever an event arrives; the event is ignored.
 */
public final class SubscriptionEventRefresher<T> implements yl.e_2 {
    public final PublicationsViewModel viewModel;

    @Override
    public void accept(Object o) {
        viewModel.reloadContent();
    }

    public SubscriptionEventRefresher(PublicationsViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
