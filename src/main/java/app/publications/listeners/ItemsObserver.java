/*
 * LiveData observer that pushes the section list carried by each Resource into the view's
 * SectionAdapter. It uses an empty list when there is no resource or no data.
 */
package app.publications.listeners;

import com.evsanor.pressreader.android.publications.view.SearchResultsInterestsView;

import java.util.List;

import app.core.Resource;
import app.publications.hub.SectionAdapter;

public final class ItemsObserver<T> implements androidx.lifecycle.Observer<T> {

    public final SearchResultsInterestsView view;

    public ItemsObserver(SearchResultsInterestsView searchResultsInterestsView) {
        this.view = searchResultsInterestsView;
    }

    @Override
    public void onChanged(T t) {
        Resource resource = (Resource) t;

        // Access the adapter
        SectionAdapter sectionAdapter = this.view.adapter;
        // Before the view has an adapter, updates are dropped rather than queued.
        if (sectionAdapter != null) {
            // Retrieve the list from the resource or use an empty list if null
            List sections = resource != null ? (List) resource.getData() : kotlin.collections.EmptyList.INSTANCE;

            if (sections == null) {
                sections = kotlin.collections.EmptyList.INSTANCE;
            }

            // NoOpAction.NOOP is passed as the Function0 argument.
            sectionAdapter.setItems(sections, false, false, NoOpAction.NOOP);
        }
    }
}
