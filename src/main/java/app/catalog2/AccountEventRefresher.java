package app.catalog2;

/**
 * Rebuilds the publications list whenever an event arrives; the event is ignored.
 */
public final class AccountEventRefresher<T> implements yl.e_2 {
    public final PublicationsViewModel viewModel;

    @Override
    public void accept(Object o) {
        viewModel.reloadContent();
    }

    public AccountEventRefresher(PublicationsViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
