/*
 * Passes a resource, status view, loading message and defaults unchanged to
 * LoadingStatusBinder.bind; the class holds no state and cannot be instantiated.
 */
package util;

import com.evsanor.pressreader.android.view.LoadingStatusView;

import app.core.Resource;
import loading.LoadingStatusBinder;

/**
 * {@link LoadingStatusBinder} under the name the publications search uses.
 */
public final class ViewStatusHelper {
    private ViewStatusHelper() {
    }

    public static void applyStatus(Resource resource, LoadingStatusView view, String loadingMessage, int defaults) {
        LoadingStatusBinder.bind(resource, view, loadingMessage, defaults);
    }
}
