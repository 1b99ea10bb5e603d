package popup;

import com.evsanor.pressreader.android.reading.pelridor.SearchResultsPopup;
import com.evsanor.pressreader.android.search.SearchView;

import app.di2.ServiceLocator;
import app.navigation2.ActivityRegistry;
import app.reading2.Article;

/**
 * Hears the article picked from the search results of searchView: the search is over, so the bar
 * folds back to its button with the keyboard hidden, and the article opens in the reader on the
 * router of the screen the bar is in.
 */
public final class SearchPopupListener implements SearchResultsPopup.Listener {
    public final SearchView searchView;

    public SearchPopupListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onArticlePicked(Article article) {
        searchView.hideKeyboard();
        searchView.setIconified(true);
        ServiceLocator.getInstance().getNavigationController().openArticle(ActivityRegistry.findRouter(searchView.getContext()), article);
    }
}
