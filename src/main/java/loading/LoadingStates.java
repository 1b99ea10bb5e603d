package loading;

import com.evsanor.pressreader.android.view.LoadingStatusView;

import app.core.Resource;

/**
 * LoadingStatusBinder under the name the collection screen calls it by.
 */
public final class LoadingStates {

    private LoadingStates() {
    }

    /** As LoadingStatusBinder.bind(resource, view, loadingMessage, defaults). */
    public static void bindState(Resource resource, LoadingStatusView view, String loadingMessage, int defaults) {
        LoadingStatusBinder.bind(resource, view, loadingMessage, defaults);
    }
}
