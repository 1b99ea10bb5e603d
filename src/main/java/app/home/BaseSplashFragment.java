/*
 * Drives a splash screen controller that switches between a progress state and a sign-in state,
 * and passes button taps, dialog events and activity results to an optional SplashListener.
 * showProgress and showButtons look up views in the current view and do nothing before it exists.
 * showButtons also hooks a TransitionEndListener onto each animated group, so that group's layout
 * transition is dropped after one run. The visible state is saved as a boolean when the view is
 * saved and replayed when it is restored.
 */
package app.home;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.articleview.ActivityResultHandler;
import app.articleview.BaseController;
import app.di2.ServiceLocator;
import com.thanthi.dtnext.dtnextapplication.R;
import deviceid.AppConfig;
import util.Dimens;

public class BaseSplashFragment extends BaseController implements ActivityResultHandler {

    /**
     * App settings taken once from the ServiceLocator singleton when the controller is built;
     * showButtons reads onboarding.hideTryForFree from it on each call.
     */
    public final AppConfig serviceLocator = ServiceLocator.getInstance().getAppSettings();

    /**
     * Receiver for every user action and result. It is assigned from outside, and while it is
     * null, taps, dialog events and activity results are ignored.
     */
    public SplashListener listener;

    /**
     * Bundle key for one boolean. Here it records whether the progress bar was visible, while
     * SplashScreen stores whether the sign-in button was visible under the same key.
     */
    public final String saveStateKey = "splash_save_state";

    public void showProgress() {
        View view = getView();
        if (view != null) {
            // The cast requires center_logo to be a RelativeLayout. Its transition becomes null
            // once the TransitionEndListener added by showButtons has run, so a later call takes
            // the INVISIBLE path.
            LayoutTransition transition = ((RelativeLayout) view.findViewById(R.id.center_logo)).getLayoutTransition();

            // Without a layout transition the buttons keep their space instead of collapsing
            boolean showSignIn = transition == null;

            view.findViewById(R.id.caption).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.splash_sign_in).setVisibility(showSignIn ? View.INVISIBLE : View.GONE);
            view.findViewById(R.id.splash_try_for_free).setVisibility(showSignIn ? View.INVISIBLE : View.GONE);
            view.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
            // The image view is shown only while center_logo still has a transition; with no
            // transition it is removed from layout.
            view.findViewById(R.id.powered_by_pressreader).setVisibility(showSignIn ? View.GONE : View.VISIBLE);
        }
    }

    public void showButtons() {
        View view = getView();
        if (view != null) {
            view.findViewById(R.id.caption).setVisibility(View.VISIBLE);
            view.findViewById(R.id.splash_sign_in).setVisibility(View.VISIBLE);
            // Try-for-free is taken out of layout when the app config asks to hide it.
            view.findViewById(R.id.splash_try_for_free).setVisibility(serviceLocator.onboarding.hideTryForFree ? View.GONE : View.VISIBLE);
            view.findViewById(R.id.progressBar).setVisibility(View.GONE);
            view.findViewById(R.id.powered_by_pressreader).setVisibility(View.GONE);

            ViewGroup buttonsView = view.findViewById(R.id.buttons_view);
            LayoutTransition transition = buttonsView.getLayoutTransition();
            // Each group keeps animating until its first transition ends; the listener then clears
            // the transition, so later visibility changes are instant.
            if (transition != null) {
                transition.addTransitionListener(new TransitionEndListener(buttonsView));
            }

            ViewGroup logoView = view.findViewById(R.id.center_logo);
            transition = logoView.getLayoutTransition();
            if (transition != null) {
                transition.addTransitionListener(new TransitionEndListener(logoView));
            }
        }
    }

    @Override
    public boolean handleActivityResult(BaseController baseController, int requestCode, Intent data) {
        // Returns false when no listener is set, so the result counts as unhandled.
        return listener != null ? listener.handleResult(baseController, requestCode, data) : false;
    }

    @Override
    public void onAttach(View view) {
        super.onAttach(view);
        Activity activity = getActivity();
        if (activity != null) {
            // Hands the analytics tracker the current activity each time the view attaches;
            // skipped while no activity is available.
            ServiceLocator.getInstance().analyticsTracker.setActivity(activity);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.viewcontroller_splash, container, false);
        // On small screens the image is drawn at 90% in both axes; scaling changes only how it is
        // drawn, not the space it takes in layout.
        if (Dimens.isSmallScreen()) {
            ImageView imageView = view.findViewById(R.id.powered_by_pressreader);
            imageView.setScaleX(0.9f);
            imageView.setScaleY(0.9f);
        }
        view.findViewById(R.id.splash_try_for_free).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                // The field is copied to a local so the null check and the call use the same
                // reference.
                SplashListener splashListener = listener;
                if (splashListener != null) {
                    splashListener.onTryForFree();
                }
            }
        });
        view.findViewById(R.id.splash_sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                SplashListener splashListener = listener;
                if (splashListener != null) {
                    splashListener.onSignIn();
                }
            }
        });

        // The caption starts empty and is applied only when resources exist and the string is
        // non-empty; otherwise the text from the layout stays.
        String caption = "";
        Resources resources = getResources();
        if (resources != null) {
            caption = resources.getString(R.string.onboarding_splash_text);
        }

        if (!(caption == null || caption.length() == 0)) {
            TextView captionView = view.findViewById(R.id.caption);
            if (captionView != null) {
                captionView.setText(caption);
            }
        }

        return view;
    }

    @Override
    public void onRestoreViewState(View view, Bundle savedViewState) {
        // A missing key reads as false, so a bundle without it restores the button state.
        final boolean saveState = savedViewState.getBoolean(saveStateKey, false);

        if (saveState) {
            showProgress();
        } else if (!saveState) {
            showButtons();
        }
        super.onRestoreViewState(view, savedViewState);
    }

    @Override
    public void onSaveViewState(View view, Bundle outState) {
        // Saves true only while the progress bar is visible, for example after showProgress and
        // before showButtons.
        outState.putBoolean(saveStateKey, view.findViewById(R.id.progressBar).getVisibility() == View.VISIBLE);
        super.onSaveViewState(view, outState);
    }

    /**
     * Callbacks used by the splash and its dialogs; handleResult decides whether an activity
     * result was consumed.
     */
    public interface SplashListener {
        void onCancelled();
        void onTryForFree();
        void onSignIn();
        void onDialogDismissed();
        boolean handleResult(BaseController baseController, int i, Intent intent);
    }

}
