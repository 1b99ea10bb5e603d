package helpers;

import android.view.View;

import app.articleview.BaseController;

/**
 * Redraws a controller's view after its content changed size or kind.
 */
public final class ViewHelper {

    private ViewHelper() {
    }

    /** Invalidates the controller's view and asks for a new layout; nothing without a view. */
    public static void refreshView(BaseController controller) {
        View view = controller.getView();
        if (view != null) {
            view.invalidate();
            view.requestLayout();
        }
    }
}
