/*
 * Passes successful publication search results to the search pager adapter: the result's
 * newspapers data list goes to refreshSection for the Publications tab. A null resource or any
 * non-success state leaves the section untouched, so after an error the last list stays shown.
 */
package app.publications.hub;

import androidx.lifecycle.Observer;

import app.core.Resource;
import com.evsanor.pressreader.android.publications.adapter.SearchPagerAdapter;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;

import java.util.List;

public final class PublicationsResultObserver<T> implements Observer<Resource<? extends PublicationsSearchResult>> {
    public final /* synthetic */ SearchPagerAdapter adapter;

    public PublicationsResultObserver(SearchPagerAdapter searchPagerAdapter) {
        this.adapter = searchPagerAdapter;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Resource<? extends PublicationsSearchResult> resource) {
        Resource<? extends PublicationsSearchResult> resource2 = resource;
        if (resource2 != null && (resource2 instanceof Resource.Success)) {
            SearchPagerAdapter.refreshSection(this.adapter,
                    (List) ((PublicationsSearchResult) ((Resource.Success) resource2).value).getNewspapers().getData(),
                    SearchPagerAdapter.SearchTab.Publications);
        }
    }
}
