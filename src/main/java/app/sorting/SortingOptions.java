package app.sorting;

import app.di2.ServiceLocator;
import app.publication.Publication;
import catalog.NewspaperFilters;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import search.CatalogQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The publications search model. Its SortingOption, the order of the results, is the one of
 * CatalogQuery (best match, title, newest issue first), which this type inherits.
 * PublicationsViewModel builds it with its page size and calls search(service, query, offset,
 * sorting), which searches the service's titles in the stored catalogue.
 */
public final class SortingOptions implements CatalogQuery {
    /** Titles per page. */
    public final int pageSize;

    public SortingOptions(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * One page of the service's titles whose title contains query (or whose cid is query), starting
     * at offset, at most pageSize of them: in catalogue order for Relevance, by title for
     * Alphabet, newest issue first for PublishingDate.
     */
    public Single<List<Publication>> search(Service service, String query, int offset, SortingOption sorting) {
        return Single.fromCallable(() -> {
            NewspaperFilter filter = NewspaperFilters.createAllFilter();
            filter.setService(service);
            filter.query = query;
            filter.setSortType(sorting == SortingOption.Alphabet ? NewspaperFilter.SortType.Title : NewspaperFilter.SortType.Rate);
            List<com.evsanor.pressreader.android.core.catalog.Publication> titles = new ArrayList<>(ServiceLocator.getInstance().getNewspaperProvider().getNewspapers(filter, null));
            if (sorting == SortingOption.PublishingDate) {
                Collections.sort(titles, (a, b) -> latestIssue(b).compareTo(latestIssue(a)));
            }
            List<Publication> page = new ArrayList<>();
            for (int i = Math.max(0, offset); i < titles.size() && page.size() < pageSize; i++) {
                com.evsanor.pressreader.android.core.catalog.Publication title = titles.get(i);
                page.add(new Publication(null, title.getTitle(), title.getCid(), title.getSlug(), latestIssue(title), title.isFree));
            }
            return page;
        }).subscribeOn(Schedulers.io());
    }

    /** The date of the title's latest issue; a title without one sorts last. */
    static Date latestIssue(com.evsanor.pressreader.android.core.catalog.Publication title) {
        Date date = title.issueDate != null ? title.issueDate : title.latestIssueDate;
        return date != null ? date : new Date(0L);
    }
}
