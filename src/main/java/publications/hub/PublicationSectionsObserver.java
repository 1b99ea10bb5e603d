/*
 * Applies a Resource of hub sections to the hub controller's list. If the list exists but the hub
 * has no adapter yet, binding is deferred to the list's next pre-draw through SectionsBinder.
 * Otherwise the sections go straight to the existing adapter's setSections. It then binds the
 * hub's loading status view with a loading message. When the data is null or empty, it clears the
 * sections held by whatever HubAdapter is set on the list.
 */
package publications.hub;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.publications.hub.HubAdapter;
import app.core.Resource;
import loading.LoadingStatusBinder;

import com.evsanor.pressreader.android.view.LoadingStatusView;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.List;

public final class PublicationSectionsObserver<T> implements androidx.lifecycle.Observer {
    public final PublicationsHubController fragment;

    @Override
    public final void onChanged(Object obj) {
        List list;
        Resource resource = (Resource) obj;
        // A null resource skips all binding and falls through to the empty-data branch below with
        // a null list.
        if (resource != null) {
            PublicationsHubController hub = fragment;
            List newSections = (List) resource.getData();
            // Missing data becomes an empty list, so neither the deferred bind nor setSections
            // receives null.
            if (newSections == null) {
                newSections = kotlin.collections.EmptyList.INSTANCE;
            }
            RecyclerView recyclerView = hub.recyclerView;
            // OneShotPreDrawListener runs its action once, just before the next draw, and then
            // removes itself. Each registration therefore binds exactly once.
            if (recyclerView != null && hub.adapter == null) {
                androidx.core.view.OneShotPreDrawListener.add(recyclerView, new SectionsBinder(recyclerView, hub, newSections, recyclerView));
            } else if (recyclerView != null) {
                HubAdapter adapter = hub.adapter;
                if (adapter != null) {
                    Context context = recyclerView.getContext();
                    adapter.setSections(newSections, context);
                }
            }
            View view = hub.getView();
            if (view != null) {
                Activity activity = hub.getActivity();
                // With no activity the message passed to the binder is null.
                String string = activity != null ? activity.getString(R.string.loading_publications) : null;
                LoadingStatusBinder.bind(resource, (LoadingStatusView) view.findViewById(R.id.publications_loading_status_view), string);
            }
        }
        if (resource != null) {
            list = (List) resource.getData();
        } else {
            list = null;
        }
        // Tests the raw data rather than the empty-list substitute, so both null and empty data
        // lead to clearing.
        if (list == null || list.isEmpty()) {
            RecyclerView recyclerView2 = this.fragment.recyclerView;
            RecyclerView.Adapter adapter2 = null;
            if (recyclerView2 != null) {
                adapter2 = recyclerView2.getAdapter();
            }
            // Reads the adapter actually set on the RecyclerView rather than hub.adapter. It
            // clears sections only when that adapter is a HubAdapter; no adapter, or any other
            // kind, is left as is.
            HubAdapter hubAdapter = (HubAdapter) (!(adapter2 instanceof HubAdapter) ? null : adapter2);
            if (hubAdapter != null) {
                hubAdapter.sections.clear();
            }
        }
    }

    public PublicationSectionsObserver(PublicationsHubController publicationsHubController) {
        this.fragment = publicationsHubController;
    }
}
