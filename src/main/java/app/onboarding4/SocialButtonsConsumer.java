/*
 * Rebuilds the sign-in screen when the map of auth providers arrives. The button container is
 * cleared first. With no providers, the controller's removeFirstView runs and no buttons are
 * added. Otherwise a LocalAuthProvider is appended after the map's providers. Four or fewer
 * entries each get a full button; with more, the first three get full buttons, a text header
 * follows, and the rest share one row of round buttons. The title, caption and progress bar are
 * then updated, and a LayoutRefreshRunnable is posted to the controller's handler.
 */
package app.onboarding4;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evsanor.pressreader.android.accounts.authorization.view.OvalButton;
import com.thanthi.dtnext.dtnextapplication.R;

import app.auth.AuthProvider;
import compat.ContextCompatHelper;
import io.reactivex.rxjava3.functions.Consumer;
import util.Dimens;
import providers.LocalAuthProvider;

import java.util.Collection;
import java.util.LinkedList;
import java.util.Map;

public final class SocialButtonsConsumer<T> implements Consumer {
    public final AuthorizationController controller;
    /**
     * container receives the buttons, rootView is searched for the title and caption views, and
     * context is used to inflate and create views.
     */
    public final ViewGroup container;
    public final Context context;
    public final View rootView;

    public void accept(Object obj) {
        Map providers = (Map) obj;

        AuthorizationController controller = this.controller;
        // Clearing first means running this again replaces the buttons instead of adding
        // duplicates.
        container.removeAllViews();

        Collection providersList = providers.values();

        // An empty map takes this branch, and the local provider is not added then.
        if(providersList.size() == 0) {
            controller.removeFirstView();
        } else {
            LinkedList<AuthProvider> socials = new LinkedList<>();
            for (AuthProvider provider : (Collection<AuthProvider>) providersList) {
                socials.add(provider);
            }
            // Always the last entry, and counted in the size check below: three map providers make
            // four entries.
            socials.add(new LocalAuthProvider(this.context));
            // For example, three map entries plus the local one give 4 and all get full buttons;
            // four map entries give 5 and switch to the split layout.
            if (socials.size() <= 4) {
                for (AuthProvider social : socials) {
                    controller.addSocialButton(social, this.context, this.container);
                }
            } else {
                // The first three providers get full buttons, the rest share a row of round buttons
                LinearLayout row = new LinearLayout(this.context);
                row.setClipChildren(false);
                row.setClipToPadding(false);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                row.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                int buttonSize = Dimens.dp(64);
                int index = 0;
                for (AuthProvider social : socials) {
                    // The index is incremented before the test, so entries 1 to 3 get full buttons
                    // and entry 4 onward become round buttons.
                    if (++index < 4) {
                        controller.addSocialButton(social, this.context, this.container);
                        continue;
                    }
                    // The header is inflated once, just before the first round button. It goes
                    // into the container, so it sits above the row added later.
                    if (index == 4) {
                        this.container.addView(LayoutInflater.from(this.context)
                                .inflate(R.layout.authorization_text, this.container, false));
                    }
                    View item = LayoutInflater.from(this.context)
                            .inflate(R.layout.authorization_social_round_button, row, false);
                    OvalButton socialView = (OvalButton) item.findViewById(R.id.authorization_social_round_button_oval_button);
                    TextView title = (TextView) item.findViewById(R.id.authorization_social_round_button_text);
                    title.setText(social.getTitle());
                    // Zero width with weight 1 splits the row evenly; for example, two round
                    // buttons each take half of the width.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -2);
                    params.weight = 1.0F;
                    item.setLayoutParams(params);
                    // Replaces the oval's inflated size with a square of buttonSize, centered in
                    // its cell.
                    if (buttonSize > 0) {
                        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(buttonSize, buttonSize);
                        buttonParams.gravity = Gravity.CENTER;
                        socialView.setLayoutParams(buttonParams);
                    }
                    // The provider id becomes the content description, and one color resource is
                    // used for both fill and border.
                    socialView.setContentDescription(social.getId());
                    socialView.setImageResource(social.getIconRes());
                    socialView.setColor(ContextCompatHelper.getColor(this.context, social.getColorRes()));
                    socialView.setBorderColor(ContextCompatHelper.getColor(this.context, social.getColorRes()));
                    // Round buttons get their own click listener here, while full buttons are
                    // built entirely by controller.addSocialButton.
                    socialView.setOnClickListener(new SocialButtonClickListener(controller, social));
                    row.addView(item);
                }
                // The row is attached after all of its buttons are added, below the full buttons
                // and the header.
                this.container.addView(row);
            }
        }

        TextView titleView = (TextView) this.rootView.findViewById(R.id.authorization_onboarding_title);
        Resources resources = controller.getResources();
        // When the controller returns no resources, the title text is set to null and shows empty.
        String signInText = resources != null ? resources.getString(R.string.sign_in) : null;
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
        }
        if (titleView != null) {
            titleView.setGravity(Gravity.NO_GRAVITY);
        }
        if (titleView != null) {
            titleView.setText(signInText);
        }

        TextView captionView = (TextView) this.rootView.findViewById(R.id.authorization_onboarding_caption);
        Resources captionResources = controller.getResources();
        String captionText;
        if (captionResources != null) {
            captionText = captionResources.getString(R.string.sign_in_caption);
        } else {
            captionText = null;
        }
        // The onboarding wording replaces the default caption only when the screen was opened with
        // show_onboarding_text and the configured onboarding type is 1.
        if (controller.getArgs().getBoolean("show_onboarding_text", false) && controller.appConfig.onboarding.type == 1) {
            Resources onboardingResources = controller.getResources();
            captionText = onboardingResources != null
                    ? onboardingResources.getString(R.string.onboarding_authorization_sign_in_or_create_humanised) : null;
        }
        // A null or empty caption is hidden so no blank line remains.
        if (captionView != null) {
            captionView.setVisibility(captionText == null || captionText.length() == 0 ? View.GONE : View.VISIBLE);
        }
        if (captionView != null) {
            captionView.setText(captionText);
        }
        if (captionView != null) {
            captionView.setVisibility(captionText == null || captionText.length() == 0 ? View.GONE : View.VISIBLE);
        }

        // This caption is hidden only when it is empty; otherwise its visibility is left as it is.
        TextView authCaption = (TextView) this.rootView.findViewById(R.id.auth_cation);
        if (authCaption != null) {
            CharSequence text = authCaption.getText();
            if (text == null || text.length() == 0) {
                authCaption.setVisibility(View.GONE);
            }
        }

        // The loading indicator is hidden once the buttons are in place, including when there were
        // no providers.
        ProgressBar progressBar = this.controller.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        // Posted instead of run now, so the refresh happens after this method returns and the new
        // views are attached.
        this.controller.handler.post(new LayoutRefreshRunnable(this));
    }

    public SocialButtonsConsumer(AuthorizationController controller, ViewGroup container, Context context, View rootView) {
        this.controller = controller;
        this.container = container;
        this.context = context;
        this.rootView = rootView;
    }
}
