/*
 * Builds a fresh HubState from a list of publications and a chosen filter. It reads
 * singleTitleMode, the selected service name and the sort mode from the view model at the moment
 * call runs. The publications are sorted into a new list, wrapped as hub newspaper items and
 * stored together with the filter in the new state.
 */
package app.hub.catalog;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.publications.model.HubItem;

import app.data.newspaper.ServiceResult;

import deviceid.AppConfig;

import kotlin.jvm.internal.Intrinsics;

import hub.HubState;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;


import kotlin.collections.CollectionsKt;

public final class FilterStateCallable<V> implements Callable {

    @Override 

    public Object call() {
        // The number 63 is passed to the HubState constructor as given. Fields set below override
        // the placeholder arguments.
        HubState state = new HubState(false, null, null, null, null, null, 63);
        PublicationsViewModel PublicationsViewModel = viewModel;
        state.singleTitleMode = PublicationsViewModel.singleTitleMode;
        state.serviceName = PublicationsViewModel.selectedServiceName;
        List publications = this.newspapers;
        AppConfig.SortMode sortMode = PublicationsViewModel.sortMode;
        Iterable hitsList;
        // A null sortMode makes this enum switch throw a NullPointerException. Any mode other than
        // Default and Date falls through to the alternative order.
        switch (sortMode) {
            case Default:
                hitsList = CollectionsKt.sortedWith(publications, new ServiceResult.DefaultOrderComparator());
                break;
            case Date:
                // The first publication stays on top, the rest are sorted
                hitsList = publications.isEmpty() ? publications : CollectionsKt.plus(CollectionsKt.listOf(CollectionsKt.first(publications)), CollectionsKt.sortedWith(CollectionsKt.drop(publications, 1), kotlin.comparisons.ComparisonsKt.then(new ServiceResult.DateComparator(), new ServiceResult.DefaultOrderComparator())));
                break;
            default:
                hitsList = CollectionsKt.sortedWith(publications, kotlin.comparisons.ComparisonsKt.then(new ServiceResult.AlternativeOrderComparator(), new ServiceResult.DefaultOrderComparator()));
                break;
        }

        // Presizes the list to the collection's size, or to 10 if the sorted result is not a
        // Collection.
        ArrayList<HubItem.Newspaper> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(hitsList , 10));
        for (Publication publication : (Iterable<Publication>) hitsList ) {
            // Items are selectable only outside single-title mode; the three trailing flags always
            // start false here.
            arrayList.add(new HubItem.Newspaper(publication, !viewModel.singleTitleMode, false, false, false));
        }
        Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
        state.newspapers = arrayList;
        NewspaperFilter selectedFilter = this.filter;
        Intrinsics.checkNotNullParameter(selectedFilter, "<set-?>");
        state.filter = selectedFilter;
        return state;
    }

    public final PublicationsViewModel viewModel;

    public final List newspapers;

    public final NewspaperFilter filter;

    public FilterStateCallable(PublicationsViewModel PublicationsViewModel, List publicationList, NewspaperFilter newspaperFilter) {
        this.viewModel = PublicationsViewModel;
        this.newspapers = publicationList;
        this.filter = newspaperFilter;
    }
}
