/*
 * Hands each observed Resource to LoadingStatusBinder.bindDefault together with the status view
 * given at construction, so that view tracks the resource's state.
 */
package publications.hub;

import com.evsanor.pressreader.android.view.LoadingStatusView;

import app.core.Resource;
import loading.LoadingStatusBinder;

public final class LoadingStatusObserver<T> implements androidx.lifecycle.Observer {
    public final LoadingStatusView statusView;

    @Override
    public final void onChanged(Object obj) {
        Resource resource = (Resource) obj;
        LoadingStatusBinder.bindDefault(resource, statusView, null, 2);
    }

    public LoadingStatusObserver(LoadingStatusView loadingStatusView) {
        this.statusView = loadingStatusView;
    }
}
