package articleview;

import android.os.Bundle;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import app.articleview.BaseController;
import controllers.ControllerWrapper;

/**
 * Shows a screen (the onboarding-finished dialog, for one) as a banner pushed on the dialog
 * router. The screen runs in the banner's own child router; listeners of the dialog router tell
 * which banner closed by its screen.
 */
public class BannerController extends ControllerWrapper {

    private BaseController screen;

    public BannerController(BaseController screen) {
        super(screen);
        this.screen = screen;
    }

    /** Used by Conductor when it restores the banner; the child router restores the screen. */
    public BannerController(Bundle args) {
        super(args);
    }

    /** The screen shown; after a restore, the root of the child router. */
    public BaseController getScreen() {
        if (screen == null) {
            for (Router router : getChildRouters()) {
                for (RouterTransaction transaction : router.getBackstack()) {
                    Controller controller = transaction.controller();
                    if (controller instanceof BaseController) {
                        screen = (BaseController) controller;
                        return screen;
                    }
                }
            }
        }
        return screen;
    }
}
