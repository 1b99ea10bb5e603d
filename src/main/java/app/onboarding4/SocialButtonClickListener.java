package app.onboarding4;

import android.view.View;

import app.auth.AuthProvider;

/**
 * A round sign-in button: signs in with its provider, as the full buttons do.
 */
public final class SocialButtonClickListener implements View.OnClickListener {
    public final AuthorizationController controller;
    public final AuthProvider provider;

    public SocialButtonClickListener(AuthorizationController controller, AuthProvider provider) {
        this.controller = controller;
        this.provider = provider;
    }

    @Override
    public void onClick(View view) {
        AuthorizationController.handleSocialResult(controller, provider);
    }
}
