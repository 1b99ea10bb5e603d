/*
 * Pushes a new genre list into the catalog toolbar. It binds the toolbar to the catalog view
 * model, that model's current filter and the genres, then sets the toolbar's filter again. Both
 * steps run only while the toolbar is non-null.
 */
package publications.hub;

import android.view.View;

import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar;
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar;

import app.hub.SearchViewContract;

import java.util.List;

public final class GenresObserver<T> implements Observer {
    public final PublicationsListToolbar toolbar;
    public final PublicationsCatalogController owner;
    public final View view;

    public GenresObserver(PublicationsListToolbar publicationsListToolbar, PublicationsCatalogController publicationsCatalogController, View view, boolean z) {
        this.toolbar = publicationsListToolbar;
        this.owner = publicationsCatalogController;
        this.view = view;
    }

    @Override
    public void onChanged(Object o) {
        List genres = (List) o;
        PublicationsListToolbar publicationsListToolbar = this.toolbar;
        if (publicationsListToolbar != null) {
            // The view model is fetched through the owner on each call rather than kept in a
            // field.
            SearchViewContract viewModelOf = PublicationsCatalogController.viewModelOf(this.owner);
            NewspaperFilter filter = PublicationsCatalogController.viewModelOf(this.owner).getFilter();
            publicationsListToolbar.bind(viewModelOf, filter, genres, null);
        }
        // The same toolbar, seen through its PublicationsToolbar type, receives the filter after
        // the bind.
        PublicationsToolbar publicationsToolbar = this.toolbar;
        if (publicationsToolbar != null) {
            publicationsToolbar.setFilter(PublicationsCatalogController.viewModelOf(this.owner).getFilter());
        }
    }
}
