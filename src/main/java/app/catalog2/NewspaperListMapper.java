/*
 * Converts a Resource holding a search result into a Resource of list items for the catalog
 * screen. It takes the newspapers resource out of the search result, wraps each publication as a
 * PublicationItem, and rebuilds the result with resource.withValue. A missing search result, a
 * missing newspapers resource or a null list gives resource.withValue(null). PublicationsViewModel
 * uses it through Transformations.map on the search controller's result state.
 */
package app.catalog2;

import androidx.arch.core.util.Function;

import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;

import app.core.Resource;

import items.OemOnboardingItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class NewspaperListMapper<I, O> implements Function {
    /**
     * One shared instance; the mapper keeps no state.
     */
    public static final NewspaperListMapper INSTANCE = new NewspaperListMapper<>();

    @Override
    public Object apply(Object o) {
        Resource resource = (Resource) o;
        PublicationsSearchResult searchResult = (PublicationsSearchResult) resource.getData();
        Resource<List<Publication>> newspapers;
        Iterable items;
        if (searchResult != null && (newspapers = searchResult.getNewspapers()) != null) {
            items = newspapers.getData();
        } else {
            items = null;
        }
        Resource result;
        if (items != null) {
            // Initial capacity is the iterable's size when it is a collection, otherwise 10.
            ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
            for (Publication item : (Iterable<Publication>) items) {
                list.add(new OemOnboardingItem.PublicationItem(item));
            }
            result = resource.withValue(list);
        } else {
            result = resource.withValue(null);
        }
        return result;
    }
}
