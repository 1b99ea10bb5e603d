/*
 * Applies each collections Resource to the screen. It installs a CollectionsAdapter on the list if
 * one is missing, replaces the adapter's data and refreshes it, then binds the loading status view
 * with the collections-empty message.
 */
package collections;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.view.LoadingStatusView;
import com.thanthi.dtnext.dtnextapplication.R;

import kotlin.jvm.internal.Intrinsics;

import app.core.Resource;


import loading.LoadingStatusBinder;

public final class CollectionsObserver<T> implements Observer {

    public final CollectionsFragment fragment;

    public CollectionsObserver(CollectionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        Resource collections = (Resource) o;
        CollectionsFragment fragment = this.fragment;

        // Data may be null; it is then replaced by an empty list below, so earlier rows are
        // cleared.
        CollectionList collectionList = (CollectionList) collections.getData();
        RecyclerView recyclerView = fragment.recyclerView;

        if (recyclerView != null) {
            RecyclerView.Adapter currentAdapter = recyclerView.getAdapter();

            // Any adapter that is not a CollectionsAdapter is replaced, so the list ends up with a
            // CollectionsAdapter that has a CollectionSelectListener attached.
            if (!(currentAdapter instanceof CollectionsAdapter)) {
                currentAdapter = null;
            }
            CollectionsAdapter adapter = (CollectionsAdapter) currentAdapter;

            if (adapter == null) {
                adapter = new CollectionsAdapter();
                RecyclerView recyclerView2 = recyclerView;
                adapter.listener = new CollectionSelectListener(fragment);
                recyclerView2.setAdapter(adapter);
            }

            if (collectionList == null) {
                collectionList = new CollectionList(0, 0);
            }

            Intrinsics.checkNotNullParameter(collectionList, "<set-?>");
            adapter.collections = collectionList;
            // notifyDataSetChanged rebinds every row because the whole list is swapped at once.
            adapter.notifyDataSetChanged();
        }

        CollectionsFragment statusFragment = this.fragment;
        LoadingStatusView loadingStatusView = statusFragment.loadingStatusView;
        if (loadingStatusView != null) {
            // The status view receives the whole resource, including its state, together with the
            // empty-result text.
            LoadingStatusBinder.bind(collections, loadingStatusView, null, statusFragment.getString(R.string.collections_empty_result));
        }
    }
}
