/*
 * Passes successful interests results to the search pager adapter, which gets the returned item
 * list through refreshSection for the Interests tab. A null resource or any non-success state is
 * ignored, so the section keeps its earlier contents until the next success.
 */
package app.publications.hub;

import androidx.lifecycle.Observer;

import app.core.Resource;
import com.evsanor.pressreader.android.publications.adapter.SearchPagerAdapter;
import items.AdapterItem;

import java.util.List;

public final class InterestsResultObserver<T> implements Observer<Resource<? extends List<? extends AdapterItem>>> {
    public final /* synthetic */ SearchPagerAdapter adapter;

    public InterestsResultObserver(SearchPagerAdapter searchPagerAdapter) {
        this.adapter = searchPagerAdapter;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Resource<? extends List<? extends AdapterItem>> resource) {
        Resource<? extends List<? extends AdapterItem>> resource2 = resource;
        if (resource2 != null && (resource2 instanceof Resource.Success)) {
            SearchPagerAdapter.refreshSection(this.adapter, (List) ((Resource.Success) resource2).value, SearchPagerAdapter.SearchTab.Interests);
        }
    }
}
