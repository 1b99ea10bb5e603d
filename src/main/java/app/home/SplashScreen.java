/*
 * A variant of the splash controller that also hides and shows a logo image and reverses the
 * meaning of the saved state flag. The view starts with the logo drawable cleared and with the
 * progress bar and the extra image view removed. The logo appears only once showButtons runs.
 * showButtons registers a LayoutTransitionRemover on each group that has a layout transition.
 */
package app.home;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.articleview.BaseController;
import com.thanthi.dtnext.dtnextapplication.R;

public final class SplashScreen extends BaseSplashFragment {

    @Override
    public void showProgress() {
        View view = getView();
        if (view != null) {
            // center_logo must be a RelativeLayout; a null transition picks INVISIBLE, which keeps
            // the buttons' space, and otherwise GONE.
            LayoutTransition transition = ((RelativeLayout) view.findViewById(R.id.center_logo)).getLayoutTransition();
            boolean z = false;
            if (transition == null) {
                z = true;
            }
            // Hiding the logo also releases its drawable through setLogoVisibility.
            setLogoVisibility(View.INVISIBLE);
            view.findViewById(R.id.caption).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.splash_sign_in).setVisibility(z ? View.INVISIBLE : View.GONE);
            view.findViewById(R.id.splash_try_for_free).setVisibility(z ? View.INVISIBLE : View.GONE);
            // The extra image view is not touched here; onCreateView already set it GONE.
            view.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showButtons() {
        View view = getView();
        if (view != null) {
            setLogoVisibility(View.VISIBLE);
            view.findViewById(R.id.caption).setVisibility(View.VISIBLE);
            view.findViewById(R.id.splash_sign_in).setVisibility(View.VISIBLE);
            // Unlike the base class, try-for-free is always shown, whatever the onboarding config
            // says.
            view.findViewById(R.id.splash_try_for_free).setVisibility(View.VISIBLE);
            view.findViewById(R.id.progressBar).setVisibility(View.GONE);

            ViewGroup buttonsView = view.findViewById(R.id.buttons_view);
            LayoutTransition transition = buttonsView.getLayoutTransition();
            if (transition != null) {
                transition.addTransitionListener(new LayoutTransitionRemover(buttonsView));
            }

            ViewGroup logoView = view.findViewById(R.id.center_logo);
            transition = logoView.getLayoutTransition();
            if (transition != null) {
                transition.addTransitionListener(new LayoutTransitionRemover(logoView));
            }
        }
    }

    /**
     * Sets the logo's visibility, loading R.drawable.logo only for VISIBLE and clearing the
     * drawable for INVISIBLE or GONE. Does nothing before the view exists or when the layout has
     * no logo1.
     */
    public final void setLogoVisibility(int visibility) {
        View view = getView();
        if (view != null) {
            ImageView logoImageView = view.findViewById(R.id.logo1);
            if (logoImageView != null) {
                logoImageView.setVisibility(visibility);
                if (visibility == View.VISIBLE) {
                    logoImageView.setImageResource(R.drawable.logo);
                } else {
                    logoImageView.setImageDrawable(null);
                }
            }
        }
    }

    @Override
    public boolean handleActivityResult(BaseController baseController, int requestCode, Intent data) {
        // Pure delegation; the base returns false when no listener is set.
        return super.handleActivityResult(baseController, requestCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the same layout as the base class but skips its small-screen scaling and its
        // caption text.
        View view = inflater.inflate(R.layout.viewcontroller_splash, container, false);
        ((ImageView) view.findViewById(R.id.logo1)).setImageDrawable(null);
        // Both views start out of layout, so neither is visible until a restore or a show call.
        view.findViewById(R.id.progressBar).setVisibility(View.GONE);
        view.findViewById(R.id.powered_by_pressreader).setVisibility(View.GONE);
        view.findViewById(R.id.splash_try_for_free).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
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
        return view;
    }

    @Override
    public void onRestoreViewState(View view, Bundle savedViewState) {
        // A missing key reads as false, which here restores the progress state, the opposite
        // default to the base class.
        final boolean saveState = savedViewState.getBoolean(saveStateKey, false);

        // true means sign-in was visible, so the buttons come back; false brings back progress.
        if (!saveState) {
            showProgress();
        } else if (saveState) {
            showButtons();
        }
        super.onRestoreViewState(view, savedViewState);
    }

    @Override
    public void onSaveViewState(View view, Bundle outState) {
        // Saves whether sign-in is visible: true after showButtons, false after showProgress has
        // made it INVISIBLE or GONE.
        outState.putBoolean(saveStateKey, view.findViewById(R.id.splash_sign_in).getVisibility() == View.VISIBLE);
        super.onSaveViewState(view, outState);
    }

}
