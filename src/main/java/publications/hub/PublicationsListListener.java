/*
 * When the publications list reports that scrolling reached its end, asks the list controller's
 * view model to load more. The listener keeps no paging state of its own.
 */
package publications.hub;

import com.evsanor.pressreader.android.publications.view.PublicationsListView;

public final class PublicationsListListener implements PublicationsListView.OnScrollEndListener {
    public final PublicationsListController owner;

    public PublicationsListListener(PublicationsListController owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollEnd(PublicationsListView view) {
        PublicationsListController.viewModelOf(owner).loadMore();
    }
}
