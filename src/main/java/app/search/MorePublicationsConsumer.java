package app.search;

import app.core.Resource;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Appends a further page of newspapers to the publications results, only while its Loading state
 * is still the current value of results.
 */
public final class MorePublicationsConsumer implements Consumer<List<Publication>> {
    public final PublicationsViewModel viewModel;
    public final Resource.Loading<PublicationsSearchResult> request;
    public final List<Publication> loaded;

    public MorePublicationsConsumer(PublicationsViewModel viewModel, Resource.Loading<PublicationsSearchResult> request, List<Publication> loaded) {
        this.viewModel = viewModel;
        this.request = request;
        this.loaded = loaded;
    }

    @Override
    public void accept(List<Publication> page) {
        // Results of a superseded request are ignored.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(viewModel.results.getValue(), request)) {
            return;
        }
        PublicationsSearchResult current = request.getValue();
        if (current == null) {
            return;
        }
        List<Publication> newspapers = new ArrayList<>(loaded);
        newspapers.addAll(page);
        // Filter and facets stay those of the first page; only the newspapers grow.
        PublicationsSearchResult result = new PublicationsSearchResult(current.getFilter(),
                new Resource.Success<List<Publication>>(newspapers, false), current.getCountries(),
                current.getCategories(), current.getLanguages(), current.getRegions(),
                current.getCustomCategories());
        // As for the first page, more pages are assumed only after a full page.
        boolean more = page.size() == viewModel.pageSize;
        viewModel.results.setValue(new Resource.Success<>(result, more));
    }
}
