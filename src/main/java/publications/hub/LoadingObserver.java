/*
 * Shows or hides the hub's loading indicator as a Boolean loading value changes. It does nothing
 * while the local store controller has no view or the indicator is missing from it.
 */
package publications.hub;

import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.view.LoadingStatusView;
import com.thanthi.dtnext.dtnextapplication.R;

public final class LoadingObserver<T> implements Observer {
    public final LocalStoreHubController fragment;

    public LoadingObserver(LocalStoreHubController localStoreHubController) {
        this.fragment = localStoreHubController;
    }

    @Override
    public void onChanged(Object o) {
        // The value is unboxed below, so a non-null Boolean is expected.
        Boolean isLoading = (Boolean) o;
        View view = this.fragment.getView();
        if (view != null) {
            FrameLayout loadingStatusView = (LoadingStatusView) view.findViewById(R.id.hub_loading_status_view);
            if (loadingStatusView != null) {
                // The hidden indicator takes no layout space.
                loadingStatusView.setVisibility(isLoading.booleanValue() ? View.VISIBLE : View.GONE);
            }
        }
    }
}
