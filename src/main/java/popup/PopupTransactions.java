package popup;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import app.navigation2.ActivityRegistry;
import util.Dimens;

/**
 * Pushes a screen that shows as a popup on tablets and as a full screen on phones.
 */
public final class PopupTransactions {

    private PopupTransactions() {
    }

    /**
     * Pushes popupTransaction on router on a tablet, screenTransaction on a phone, with the page
     * controller's change handlers (animated or not).
     */
    public static void push(ActivityRegistry pageController, boolean animated, RouterTransaction popupTransaction,
                            Router router, RouterTransaction screenTransaction) {
        RouterTransaction transaction = Dimens.isTablet() ? popupTransaction : screenTransaction;
        router.pushController(transaction
                .pushChangeHandler(pageController.createChangeHandler(animated))
                .popChangeHandler(pageController.createChangeHandler(animated)));
    }
}
