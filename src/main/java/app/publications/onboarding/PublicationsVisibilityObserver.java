/*
 * Shows or hides the home controller's onboarding container from a boolean resource, and fills it
 * with a choose-publications banner when it is shown. Only data equal to TRUE counts as visible.
 * The banner, made with BannerBuilder, holds an image, a text and a button whose click runs
 * CloseOnboardingClickListener. Hiding removes the banner, so the next show builds it again.
 */
package app.publications.onboarding;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import com.thanthi.dtnext.dtnextapplication.R;

import kotlin.jvm.internal.Intrinsics;

import app.core.Resource;

import publications.home.BannerBuilder;

import util.Dimens;

public final class PublicationsVisibilityObserver<T> implements Observer {

    public final HomeController controller;

    public PublicationsVisibilityObserver(HomeController controller) {
        this.controller = controller;
    }

    @Override
    public void onChanged(Object o) {
        Resource resource = (Resource) o;
        HomeController homeController = this.controller;
        // A null resource, null data or FALSE all hide the container; for example, a resource with
        // no data yet hides it.
        boolean isVisible = Intrinsics.areEqual(resource != null ? (Boolean) resource.getData() : null, Boolean.TRUE);

        ViewGroup parent = homeController.onboardingContainer;
        // Without a container the emission is ignored.
        if (parent != null) {
            parent.setVisibility(isVisible ? View.VISIBLE : View.GONE);

            // Build the "choose publications" banner only once, when the empty container becomes visible
            if (isVisible && parent.getChildCount() == 0) {
                Context context = parent.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "parent.context");
                BannerBuilder builder = new BannerBuilder(context, 0, 0, false, 6);

                // Margins are given in dp and sp and converted to pixels before being passed to
                // the builder.
                int imageTopMargin = Dimens.dp(30);

                BannerBuilder.addImage(builder, R.drawable.home_choose_publications, 0, imageTopMargin, 0, 0, 24);

                int topTextMargin = Dimens.dp(24);
                int topMargin = Dimens.sp(20);
                BannerBuilder.addText(
                        builder,
                        R.string.oem_home_choose_publications_text,
                        0,
                        topTextMargin,
                        0,
                        0,
                        0,
                        0,
                        0,
                        0,
                        0,
                        topMargin, 0, 3064);

                View.OnClickListener listener = new CloseOnboardingClickListener(homeController);

                // The button width is 315 dp converted to pixels, and its id lets it be found by
                // that id later.
                int width = Dimens.dp(315);
                int id = R.id.choose_publication;
                builder.addButton(R.string.onboarding_intro_choose, 0, 0, listener, width, -2, id);

                LinearLayout b = builder.container;
                b.setGravity(Gravity.CENTER);

                // The banner fills the container and centers its content.
                b.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                parent.addView(b);

            } else if (!isVisible) {
                // Hiding discards the banner, so the next visible emission builds a fresh one.
                parent.removeAllViews();
            }
        }
    }

}
