package app.hub.catalog;

import androidx.lifecycle.Observer;

import app.core.Resource;

import hub.HubState;

import java.util.List;

import util.ResourceUtils;

/**
 * Puts the collections of the feed into the hub state once they have loaded, and posts the state
 * again so the hub shows them.
 */
public final class FeedStateObserver<T> implements Observer {
    public final PublicationsViewModel viewModel;

    public FeedStateObserver(PublicationsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(Object o) {
        Resource resource = (Resource) o;
        if (!(resource instanceof Resource.Success)) {
            return;
        }
        Resource<HubState> current = viewModel.hubData.getValue();
        HubState state = ResourceUtils.dataOf(current);
        if (state != null && resource.getData() != null) {
            state.collections = (List) resource.getData();
            viewModel.hubData.setValue(current);
        }
    }
}
