package app.search;

import app.data.newspaper.ServiceResult;
import app.publication.Publication;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.rxjava3.functions.Function;

/**
 * Turns a further page of search publications into the newspapers the service locator knows that
 * are not listed yet, keeping the order of the page.
 */
public final class MorePublicationsMapper implements Function<List<Publication>, List<com.evsanor.pressreader.android.core.catalog.Publication>> {
    public final PublicationsViewModel viewModel;
    public final List<com.evsanor.pressreader.android.core.catalog.Publication> loaded;

    public MorePublicationsMapper(PublicationsViewModel viewModel, List<com.evsanor.pressreader.android.core.catalog.Publication> loaded) {
        this.viewModel = viewModel;
        this.loaded = loaded;
    }

    @Override
    public List<com.evsanor.pressreader.android.core.catalog.Publication> apply(List<Publication> page) {
        List<com.evsanor.pressreader.android.core.catalog.Publication> newspapers = new ArrayList<>();
        for (Publication publication : page) {
            // As on the first page, publications whose cid has no newspaper are dropped.
            com.evsanor.pressreader.android.core.catalog.Publication newspaper = ((ServiceResult) viewModel.serviceLocator.getValue()).findNewspaper(publication.cid);
            if (newspaper != null && !loaded.contains(newspaper) && !newspapers.contains(newspaper)) {
                newspapers.add(newspaper);
            }
        }
        return newspapers;
    }
}
