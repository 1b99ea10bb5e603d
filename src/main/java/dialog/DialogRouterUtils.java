package dialog;

import com.bluelinelabs.conductor.Router;

/**
 * Helpers for the dialog router, the stack of screens shown over the content whose root is an
 * empty frame.
 */
public final class DialogRouterUtils {

    private DialogRouterUtils() {
    }

    /** Closes every screen open on the dialog router, leaving only its empty root. */
    public static void dismissAll(Router router) {
        if (router.getBackstackSize() > 1) {
            router.popToRoot();
        }
    }
}
