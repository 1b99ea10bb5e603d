package status;

import com.evsanor.pressreader.android.view.LoadingStatusView;

import app.core.Resource;
import loading.LoadingStatusBinder;

/**
 * {@link LoadingStatusBinder} under the name the issues list uses.
 */
public final class StatusBinder {
    private StatusBinder() {
    }

    public static void bind$default(Resource resource, LoadingStatusView view, String loadingMessage, int defaults) {
        LoadingStatusBinder.bind(resource, view, loadingMessage, defaults);
    }
}
