/*
 * Observes hub state resources and passes them to the home controller's loading view and hub
 * adapter. A Loading resource whose data is empty shows a plain spinner, and every other case goes
 * through LoadingStatusBinder. When the data differs from the adapter's state, the state is
 * updated in place. Then either one row or the whole list is refreshed, depending on the adapter's
 * animate flag.
 */
package app.publications.onboarding;

import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.view.LoadingStatusView;

import kotlin.jvm.internal.Intrinsics;

import app.core.Resource;

import app.publications.onboarding.HubAdapter;

import hub.HubState;

import loading.LoadingStatusBinder;

import java.util.List;

public final class HubLoadingObserver<T> implements Observer {

    public final HomeController controller;

    public HubLoadingObserver(HomeController controller) {
        this.controller = controller;
    }

    @Override
    public void onChanged(Object o) {
        Resource hubState = (Resource) o;
        // A null emission is ignored entirely.
        if (hubState != null) {
            LoadingStatusView loadingStatusView = this.controller.loadingStatusView;
            if (loadingStatusView != null) {
                HubState state = (HubState) hubState.getData();

                List<HubItem.Newspaper> newspapers;
                // The state counts as empty only when it is non-null and its newspapers,
                // collections and sections are all empty. A null state or a null newspapers list
                // does not count as empty.
                boolean isStateEmpty = state != null && (newspapers = state.newspapers) != null && newspapers.isEmpty()
                        && state.collections.isEmpty() && state.sections.isEmpty();
                // Loading with nothing to show gets the bare spinner. Loading with data already
                // present goes through the binder, like every other resource.
                if ((hubState instanceof Resource.Loading) && isStateEmpty) {
                    loadingStatusView.showLoading(null);
                } else {
                    LoadingStatusBinder.bind(hubState, loadingStatusView, null, 2);
                }
            }

            HubAdapter hubAdapter = this.controller.adapter;
            if (hubAdapter != null) {
                HubState state = (HubState) hubState.getData();
                if (state == null) {
                    // Null data is treated as the empty state, so the adapter is cleared rather
                    // than left on stale items.
                    state = HubState.EMPTY;
                }

                // When the new state equals the current one, nothing is refreshed.
                if (Intrinsics.areEqual(state, hubAdapter.state) ^ true) {
                    if (hubAdapter.animate) {
                        // In animated mode only the row at stateIndex is redrawn, and the other
                        // items stay as built.
                        hubAdapter.state.update(state);
                        hubAdapter.notifyItemChanged(hubAdapter.stateIndex);
                    } else {
                        hubAdapter.state.update(state);
                        // The item list is emptied and rebuilt from the updated state, and then
                        // the whole list is redrawn.
                        hubAdapter.items.clear();
                        hubAdapter.buildItems();
                        hubAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
