package publications.hub;

import com.evsanor.pressreader.android.publications.view.PublicationsListView;

/**
 * Loads the next page of a filtered publications list when it is scrolled to its end (see
 * {@link PublicationsListListener}).
 */
public final class ListItemListener implements PublicationsListView.OnScrollEndListener {
    private final PublicationsListListener delegate;

    public ListItemListener(PublicationsListController owner) {
        this.delegate = new PublicationsListListener(owner);
    }

    @Override
    public void onScrollEnd(PublicationsListView view) {
        delegate.onScrollEnd(view);
    }
}
