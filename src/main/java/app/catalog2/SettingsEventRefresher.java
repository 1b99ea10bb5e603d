package app.catalog2;

/**
 * Rebuilds the publications list whenever an event arrives; the event is ignored.
 */
public final class SettingsEventRefresher<T> implements yl.e_2 {
    public final PublicationsViewModel viewModel;

    @Override
    public void accept(Object o) {
        viewModel.reloadContent();
    }

    public SettingsEventRefresher(PublicationsViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
