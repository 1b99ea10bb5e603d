package controllers;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import java.util.List;

/**
 * Shows another controller inside its own child router, so a flow pushed onto a dialog or page
 * router keeps a back stack of its own. The wrapped controller becomes the child router's root the
 * first time the view is created; after a restore the child router brings back its own stack.
 */
public class ControllerWrapper extends Controller {

    private Controller wrapped;

    public ControllerWrapper(Controller wrapped) {
        this.wrapped = wrapped;
    }

    /** Used by Conductor when it restores the wrapper; the child router restores its content. */
    public ControllerWrapper(Bundle args) {
        super(args);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        FrameLayout content = new FrameLayout(inflater.getContext());
        content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        content.setId(View.generateViewId());
        Router childRouter = getChildRouter(content);
        if (!childRouter.hasRootController() && wrapped != null) {
            childRouter.setRoot(RouterTransaction.with(wrapped));
        }
        return content;
    }

    @Override
    public boolean handleBack() {
        for (Router router : getChildRouters()) {
            if (router.getBackstackSize() > 1 && router.handleBack()) {
                return true;
            }
        }
        return super.handleBack();
    }

    /** Main hands an activity result to its top controller: the wrapper hands it on to the top of its flow. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (Router router : getChildRouters()) {
            List<RouterTransaction> backstack = router.getBackstack();
            if (!backstack.isEmpty()) {
                backstack.get(backstack.size() - 1).controller().onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
