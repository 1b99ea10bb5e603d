package popup;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import java.lang.ref.WeakReference;

import app.articleview.BaseController;

/**
 * A popup over the screen: shows contentController in a child router, at the size it gives as a
 * dialog, placed under anchorView while that view is still alive, as far as the screen allows. A
 * tap outside the content closes it; app.onboarding3.TypeUtilsKt closePopupViewControllers pops
 * every popup of a router.
 */
public class PopupViewController extends BaseController {

    /** The screen the popup shows; set before the popup is pushed. */
    public Controller contentController;

    /** The view the popup drops down from; a cleared or null reference puts it at the top start. */
    public WeakReference<View> anchorView;

    /** Closes the popup when its content is popped; added to the child router once. */
    private ControllerChangeHandler.ControllerChangeListener closeListener;

    public PopupViewController(Bundle args) {
        super(args);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        FrameLayout root = new FrameLayout(container.getContext());
        root.setOnClickListener(v -> getRouter().popController(this));

        FrameLayout content = new FrameLayout(container.getContext());
        content.setId(View.generateViewId());
        content.setClickable(true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View anchor = anchorView != null ? anchorView.get() : null;
        if (anchor != null) {
            // The content starts at the anchor's left edge, right under it, in window coordinates.
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            params.leftMargin = location[0];
            params.topMargin = location[1] + anchor.getHeight();
        }
        root.addView(content, params);

        Router childRouter = getChildRouter(content);
        if (!childRouter.hasRootController() && contentController != null) {
            childRouter.setRoot(RouterTransaction.with(contentController));
        }
        // The content takes the size it gives as a dialog (wrapped where it gives none) and stays
        // on the screen: with no room under the anchor, it moves up and to the left.
        Point size = new Point(params.width, params.height);
        if (contentController instanceof BaseController) {
            ((BaseController) contentController).getDialogSize(0, size);
        }
        params.width = size.x > 0 ? Math.min(size.x, container.getWidth()) : size.x;
        params.height = size.y > 0 ? Math.min(size.y, container.getHeight()) : size.y;
        params.leftMargin = Math.max(0, Math.min(params.leftMargin, container.getWidth() - Math.max(params.width, 0)));
        params.topMargin = Math.max(0, Math.min(params.topMargin, container.getHeight() - Math.max(params.height, 0)));
        // The popup closes with its content, so a result the content finishes with reaches the
        // screen under the popup.
        if (closeListener == null) {
            closeListener = new ControllerChangeHandler.ControllerChangeListener() {
                @Override
                public void onChangeStarted(Controller to, Controller from, boolean isPush, ViewGroup container, ControllerChangeHandler handler) {
                }

                @Override
                public void onChangeCompleted(Controller to, Controller from, boolean isPush, ViewGroup container, ControllerChangeHandler handler) {
                    if (!isPush && to == null && !isBeingDestroyed()) {
                        getRouter().popController(PopupViewController.this);
                    }
                }
            };
        }
        childRouter.addChangeListener(closeListener);
        return root;
    }
}
