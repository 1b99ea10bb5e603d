package publications.hub;

import android.os.Bundle;

import app.hub.SearchViewContract;

/**
 * Name under which the genres observer reaches a filtered publications list.
 */
public abstract class PublicationsCatalogController extends PublicationsPresenter {

    public PublicationsCatalogController(Bundle args) {
        super(args);
    }

    public static SearchViewContract viewModelOf(PublicationsCatalogController controller) {
        return controller.viewModel;
    }
}
