package app.navigation;

import app.articleview.BaseController;
import app.di2.ServiceLocator;

/**
 * Navigation that a form hosted by a controller asks for when it moves on.
 */
public final class Navigator {
    private Navigator() {
    }

    /** Opens the account screen of the signed-in user on the router of the given controller. */
    public static void showFrom(BaseController controller) {
        ServiceLocator.getInstance().getNavigationController().openScreen(controller.getRouter());
    }
}
