/*
 * Builds a newspaper filter from a non-empty list and loads the matching newspapers, sorted. The
 * sort type comes from the PubHub configuration. The filter is passed to the parent loader's
 * ServiceResult for loading, and NewspaperListFilter then sorts the loaded list by that same sort
 * type. An empty input returns an empty list without touching the configuration or the loader.
 */
package app.search;

import app.data.newspaper.ServiceResult;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.PubHubConfiguration;
import com.evsanor.pressreader.android.publications.model.PubHubConfigurationKt;
import com.evsanor.pressreader.android.publications.model.Section;
import com.evsanor.pressreader.android.publications.model.Sort;
import com.evsanor.pressreader.android.publications.model.Type;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import io.reactivex.rxjava3.internal.operators.single.SingleJust;
import io.reactivex.rxjava3.functions.Function;

public final class DefaultFilterBuilder<T, R> implements Function {
    public final CatalogSourceMapper viewModel;

    public DefaultFilterBuilder(CatalogSourceMapper catalogSourceMapper) {
        this.viewModel = catalogSourceMapper;
    }

    @Override
    public Object apply(Object obj) {
        Section section;
        Sort sort;
        NewspaperFilter.SortType sortType;
        List items = (List) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(items, "it");
        // The double negation makes this branch run exactly when the list is empty.
        if (!(!items.isEmpty())) {
            return new SingleJust<>(kotlin.collections.EmptyList.INSTANCE);
        }
        NewspaperFilter.Mode allType2 = NewspaperFilter.Mode.All;
        Iterator<Section> iterator = PubHubConfiguration.Companion.getPubHubConfiguration().getItems().iterator();
        // The sort order comes from the first configured categories section.
        while (true) {
            if (!iterator.hasNext()) {
                section = null;
                break;
            }
            Section next = iterator.next();
            if (kotlin.collections.CollectionsKt.listOf(Type.Categories).contains(next.getType())) {
                section = next;
                break;
            }
        }
        Section categoriesSection = section;
        // Any missing link falls back to Rate: no categories section, a section without a sort, or
        // a sort that toNewspaperFilterSortType maps to null.
        if (categoriesSection == null || (sort = categoriesSection.getSort()) == null || (sortType = PubHubConfigurationKt.toNewspaperFilterSortType(sort)) == null) {
            sortType = NewspaperFilter.SortType.Rate;
        }
        // The filter uses mode All, an empty query, the chosen sort type, the incoming list and
        // the mapper's single service; the remaining arguments are passed as written.
        NewspaperFilter sortType2 = new NewspaperFilter(allType2, "", sortType, null, 0, null, null, null, null, null, null, false, null, null, null, false, false, false, 0, 0, false, null, false, false, null, items, null, Collections.singletonList(this.viewModel.service), null, null, null, 1979711480);
        // The same filter object is given to NewspaperListFilter, so the sort applied after
        // loading matches the one used for the request.
        return ((ServiceResult) this.viewModel.parent.serviceHolder.getValue()).loadNewspapers(sortType2).map(new NewspaperListFilter(sortType2));
    }
}
