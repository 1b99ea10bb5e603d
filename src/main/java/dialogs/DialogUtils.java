package dialogs;

import android.view.View;

import app.articleview.BaseController;

/**
 * Helpers for controllers shown as dialogs.
 */
public final class DialogUtils {
    private DialogUtils() {
    }

    /**
     * The dialog's content changed: its view is laid out again so the dialog takes the size the
     * controller gives for the new content (getDialogSize). Nothing happens before the view exists.
     */
    public static void update(BaseController controller) {
        View view = controller.getView();
        if (view != null) {
            view.requestLayout();
        }
    }
}
