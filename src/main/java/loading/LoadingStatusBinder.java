package loading;

import java.util.Map;

import app.core.Resource;
import com.evsanor.pressreader.android.view.LoadingStatusView;

/**
 * Shows a Resource's state on a LoadingStatusView: the spinner (with loadingMessage) while
 * loading, the error's message with the retry button on error (the button only when the error
 * allows a retry), emptyMessage when a success carries an empty list or map, and nothing
 * otherwise.
 */
public final class LoadingStatusBinder {

    private LoadingStatusBinder() {
    }

    public static void bind(Resource resource, LoadingStatusView view, String loadingMessage, String emptyMessage) {
        if (view == null) {
            return;
        }
        if (resource instanceof Resource.Loading) {
            view.showLoading(loadingMessage);
        } else if (resource instanceof Resource.Error) {
            Resource.Error error = (Resource.Error) resource;
            view.showMessage(error.getMessage(), error.getFlag());
        } else if (resource instanceof Resource.Success && emptyMessage != null && isEmpty(resource.getData())) {
            view.showMessage(emptyMessage, false);
        } else {
            view.hide();
        }
    }

    public static void bind(Resource resource, LoadingStatusView view, String loadingMessage) {
        bind(resource, view, loadingMessage, null);
    }

    /** bind without an empty message; defaults only marks it as left out. */
    public static void bind(Resource resource, LoadingStatusView view, String loadingMessage, int defaults) {
        bind(resource, view, loadingMessage, null);
    }

    /** bind(resource, view, loadingMessage, defaults), under the name the status observers call. */
    public static void bindDefault(Resource resource, LoadingStatusView view, String loadingMessage, int defaults) {
        bind(resource, view, loadingMessage, defaults);
    }

    public static boolean isEmpty(Object data) {
        return data == null
                || data instanceof java.util.Collection && ((java.util.Collection<?>) data).isEmpty()
                || data instanceof Map && ((Map<?, ?>) data).isEmpty();
    }
}
