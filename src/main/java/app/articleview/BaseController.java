package app.articleview;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.thanthi.dtnext.dtnextapplication.R;

import app.di2.ServiceLocator;
import app.handlers.IdleTimeoutActivity;
import app.navigation2.ActivityRegistry;
import app.navigation2.NavigationHost;
import controllers.ControllerWrapper;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * Base of the app's Conductor controllers. It owns what outlives a single view (a ViewModelStore
 * and a CompositeDisposable, both ended when the controller is destroyed), exposes a lifecycle
 * owner for the current view, and finds the routers and the page controller through the host
 * activity.
 */
public abstract class BaseController extends Controller implements LifecycleOwner, ViewModelStoreOwner {

    /**
     * Subscriptions that live as long as the controller; subclasses add to it from their
     * constructors as well as from their views. Disposed once the controller is destroyed.
     */
    private final CompositeDisposable subscription = new CompositeDisposable();

    /**
     * View models scoped to this controller, so they survive view recreation. Cleared on destroy.
     */
    private final ViewModelStore viewModelStore = new ViewModelStore();

    /**
     * Lifecycle of the controller itself: created once it has a context, resumed while its view is
     * attached, destroyed with it.
     */
    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    /**
     * Lifecycle of the current view: starts when a view is created and ends when it is destroyed,
     * so observers bound to it stop with each view.
     */
    private final ControllerLifecycleOwner<BaseController> viewLifecycleOwner;

    /**
     * Set by finish(); from then on isFinishing() is true even while the pop is running.
     */
    private boolean finishing;

    private ProgressDialog progressDialog;

    /**
     * The request code this controller was opened with (stored in its args by the navigation, -1
     * for none); it goes back with the result in finish(int, Intent), and result handlers read it
     * to tell their screens apart.
     */
    public int requestCode;

    public BaseController() {
        this(null);
    }

    public BaseController(Bundle args) {
        super(args);
        requestCode = getArgs().getInt(ActivityRegistry.KEY_REQUEST_FOR_RESULT, -1);
        viewLifecycleOwner = new ControllerLifecycleOwner<>(this);
        // The registry checks that it is driven from the main thread, so it is moved only from
        // Conductor's callbacks and not here, as controllers may be built on other threads.
        addLifecycleListener(new LifecycleListener() {
            @Override
            public void postContextAvailable(Controller controller, Context context) {
                if (lifecycleRegistry.getCurrentState() == Lifecycle.State.INITIALIZED) {
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
                }
            }

            @Override
            public void postAttach(Controller controller, View view) {
                // Moving up to RESUMED passes observers ON_CREATE and ON_START on the way.
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
            }

            @Override
            public void preDetach(Controller controller, View view) {
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            }

            @Override
            public void preDestroyView(Controller controller, View view) {
                // A progress dialog must not outlive the view it was shown over.
                hideProgressDialog();
            }

            @Override
            public void postDestroy(Controller controller) {
                if (lifecycleRegistry.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
                }
                viewModelStore.clear();
                subscription.dispose();
            }
        });
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    public ControllerLifecycleOwner<BaseController> getViewLifecycleOwner() {
        return viewLifecycleOwner;
    }

    public CompositeDisposable getSubscription() {
        return subscription;
    }

    /**
     * The host activity as a navigation host, or null when detached or hosted elsewhere.
     */
    public NavigationHost getActivityAsMain() {
        Activity activity = getActivity();
        return activity instanceof NavigationHost ? (NavigationHost) activity : null;
    }

    /**
     * The host activity as the app's base activity, or null when detached or hosted elsewhere.
     */
    public IdleTimeoutActivity getActivityAsBase() {
        Activity activity = getActivity();
        return activity instanceof IdleTimeoutActivity ? (IdleTimeoutActivity) activity : null;
    }

    /**
     * The host's root router, which holds the dialogs and full-screen pages; null without a host.
     */
    public Router getDialogRouter() {
        NavigationHost host = getActivityAsMain();
        return host != null ? host.getRootRouter() : null;
    }

    /**
     * The host's active (main content) router; null without a host.
     */
    public Router getMainRouter() {
        NavigationHost host = getActivityAsMain();
        return host != null ? host.getActiveRouter() : null;
    }

    /**
     * The app's page navigation, as built into the service locator.
     */
    public ActivityRegistry getPageController() {
        return ServiceLocator.getInstance().getNavigationController();
    }

    /**
     * The app's navigation bar, as built into the service locator (read as navController by the
     * Kotlin screens, which select their button on it).
     */
    public app.navigation2.NavigationController getNavController() {
        return ServiceLocator.getInstance().navigationHelper;
    }

    /**
     * Reads from the host's resources, or from the application's before a host is attached.
     */
    public String getString(int resId) {
        Resources resources = getResources();
        if (resources == null) {
            resources = ServiceLocator.getInstance().applicationContext.getResources();
        }
        return resources.getString(resId);
    }

    /**
     * Whether this controller is on its way out: finish() was called, Conductor is destroying it,
     * or its activity is finishing.
     */
    public boolean isFinishing() {
        if (finishing || isBeingDestroyed() || isDestroyed()) {
            return true;
        }
        Activity activity = getActivity();
        return activity != null && activity.isFinishing();
    }

    /**
     * Removes this controller from its router. Calls after the first one do nothing.
     */
    public void finish() {
        if (finishing) {
            return;
        }
        finishing = true;
        Router router = getRouter();
        Controller parent = getParentController();
        // The first screen of a flow shown in a ControllerWrapper closes the wrapper with it.
        if (parent instanceof ControllerWrapper && router != null && router.getBackstackSize() == 1 && parent.getRouter() != null) {
            parent.getRouter().popController(parent);
        } else if (router != null) {
            router.popController(this);
        }
    }

    /**
     * Finishes this controller with a result. A target controller receives it in
     * handleActivityResult (when it is an ActivityResultHandler) and, unless that handled it, in
     * onActivityResult under this controller's request code. Without a target the result goes to
     * the host activity, as an activity result would, when a request code was given.
     */
    public void finish(int resultCode, Intent data) {
        Controller target = getTargetController();
        // Read before the pop, after which this controller may no longer reach its activity.
        NavigationHost host = getActivityAsMain();
        finish();
        if (target != null) {
            deliverResult(target, resultCode, data);
        } else {
            if (host != null && requestCode != -1) {
                host.dispatchActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Finishes this controller and reports the result code to its target controller. Returns
     * whether the target handled it; false when there is no target.
     */
    public boolean finishWithTargetController(int resultCode) {
        Controller target = getTargetController();
        finish();
        return target != null && deliverResult(target, resultCode, null);
    }

    /** As finishWithTargetController(resultCode), handing data to the target with the code. */
    public boolean finishWithTargetController(int resultCode, Intent data) {
        Controller target = getTargetController();
        finish();
        return target != null && deliverResult(target, resultCode, data);
    }

    private boolean deliverResult(Controller target, int resultCode, Intent data) {
        if (target instanceof ActivityResultHandler
                && ((ActivityResultHandler) target).handleActivityResult(this, resultCode, data)) {
            return true;
        }
        target.onActivityResult(requestCode, resultCode, data);
        return false;
    }

    /**
     * The controller shown for this one. A plain controller is its own; containers answer with
     * the controller they currently show.
     */
    public BaseController getCurrentController() {
        return this;
    }

    /**
     * Title of the screen for the host's header; null when the screen has none of its own.
     */
    public String getTitle() {
        return null;
    }

    /**
     * Called for the toolbar's up button. Nothing happens by default; screens that can go up
     * override it.
     */
    public void onNavigateUp() {
    }

    /**
     * Size of this controller when shown as a dialog. The default leaves outSize as given, so the
     * dialog keeps the size the caller computed.
     */
    public void getDialogSize(int index, Point outSize) {
    }

    /**
     * Called by the host for each controller in its routers; passed on to the controllers of this
     * controller's child routers.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        for (Router childRouter : getChildRouters()) {
            for (RouterTransaction transaction : childRouter.getBackstack()) {
                Controller child = transaction.controller();
                if (child instanceof BaseController) {
                    ((BaseController) child).onConfigurationChanged(newConfig);
                }
            }
        }
    }

    /**
     * Shows a blocking progress dialog over the host; a null message shows the generic
     * "processing" text. Does nothing without a host or while one is already showing.
     */
    public void showProgressDialog(String message) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        CharSequence text = message != null ? message : getString(R.string.dlg_processing);
        progressDialog = ServiceLocator.getInstance().getLanguageProvider()
                .createProgressDialog(activity, text, null);
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    /**
     * Shows an error alert over the host; does nothing without a host.
     */
    public void showErrorAlertDialog(String message) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        ServiceLocator.getInstance().getLanguageProvider()
                .createAlert(activity, getString(R.string.error_dialog_title), message).show();
    }

    public void showErrorAlertDialog(int messageId) {
        showErrorAlertDialog(getString(messageId));
    }

    public void hideProgressDialog() {
        ProgressDialog dialog = progressDialog;
        progressDialog = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    /** The measured height of the view with that id in this controller's view; 0 when absent. */
    public int getViewHeightSafe(int id) {
        View root = getView();
        View child = root == null ? null : root.findViewById(id);
        return child == null ? 0 : child.getMeasuredHeight();
    }

    /** The top and bottom paddings of the view with that id in this controller's view; 0 when absent. */
    public int getHeightPaddingsSafe(int id) {
        View root = getView();
        View child = root == null ? null : root.findViewById(id);
        return child == null ? 0 : child.getPaddingTop() + child.getPaddingBottom();
    }

    /** Shows the soft keyboard for the focused view of this controller, or hides it. */
    public void showKeyboard(boolean show) {
        View root = getView();
        Activity activity = getActivity();
        if (root == null || activity == null) {
            return;
        }
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View focused = root.findFocus();
        if (show) {
            imm.showSoftInput(focused != null ? focused : root, 0);
        } else {
            imm.hideSoftInputFromWindow(root.getWindowToken(), 0);
        }
    }
}
