/*
 * Turns the publications returned by a search into a PublicationsSearchResult for the filter the
 * search used. Each publication's cid is looked up in the lazily obtained ServiceResult, and only
 * the newspapers found are kept, in their original order.
 */
package app.search;

import app.core.Resource;
import app.data.newspaper.ServiceResult;
import app.publication.Publication;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.rxjava3.functions.Function;

public final class PublicationsSearchMapper<T, R> implements Function {
    public final PublicationsViewModel viewModel;
    public final NewspaperFilter filter;

    public PublicationsSearchMapper(PublicationsViewModel publicationsViewModel, NewspaperFilter newspaperFilter) {
        this.viewModel = publicationsViewModel;
        this.filter = newspaperFilter;
    }

    @Override
    public Object apply(Object obj) {
        Iterable publications = (List) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(publications, "publications");
        ArrayList newspapers = new ArrayList();
        for (Publication publication : (Iterable<Publication>) publications) {
            com.evsanor.pressreader.android.core.catalog.Publication newspaper = ((ServiceResult) this.viewModel.serviceLocator.getValue()).findNewspaper(publication.cid);
            // Unknown cids are dropped, so the list can be shorter than the page returned: with a
            // page size of 18 and two unknown ids, 16 newspapers remain and SearchResultHandler
            // reports no further pages.
            if (newspaper != null) {
                newspapers.add(newspaper);
            }
        }
        kotlin.collections.EmptyList empty = kotlin.collections.EmptyList.INSTANCE;
        // Only the newspapers part is filled; the three other lists are empty and the last two
        // fields are null.
        return new PublicationsSearchResult(filter, new Resource.Success(newspapers, false), empty, empty, empty, null, null);
    }
}
