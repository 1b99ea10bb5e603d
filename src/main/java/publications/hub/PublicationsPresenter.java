package publications.hub;

import android.os.Bundle;

import com.evsanor.pressreader.android.localstore.ViewMode;
import com.evsanor.pressreader.android.publications.view.PublicationsListView;

import app.hub.SearchViewContract;

/**
 * State of a filtered publications list shared with its toolbar adapter and observers: the
 * search view model, the list view, the books mode and the view mode.
 */
public abstract class PublicationsPresenter extends ListingController {
    public SearchViewContract viewModel;
    public PublicationsListView publicationsList;
    public boolean booksMode;
    public ViewMode viewMode = ViewMode.Grid;

    public PublicationsPresenter(Bundle args) {
        super(args);
    }

    /** Stores the mode; a list screen redraws its content with it. */
    public void setViewMode(ViewMode mode) {
        viewMode = mode;
        if (publicationsList != null) {
            publicationsList.setMode(mode);
        }
    }
}
