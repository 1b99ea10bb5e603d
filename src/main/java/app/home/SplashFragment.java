/*
 * Builds a splash screen from the layout resource id passed in the arguments under layoutId. When
 * the layout contains the powered-by view, both logos and the gradient background, it shrinks the
 * powered-by view on small screens and installs SplashPreDrawListener to keep the gradient aligned
 * with the logos before each draw; otherwise the inflated view is returned as is.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.articleview.BaseController;
import util.Dimens;

import com.thanthi.dtnext.dtnextapplication.R;

import kotlin.jvm.internal.Intrinsics;

public final class SplashFragment extends BaseController {
    public android.view.View onCreateView(android.view.LayoutInflater layoutInflater, android.view.ViewGroup viewGroup, android.os.Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        View splashView = layoutInflater.inflate(getArgs().getInt("layoutId"), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(splashView, "splashView");
        View poweredBy = splashView.findViewById(R.id.powered_by_pressreader);
        View logo = splashView.findViewById(R.id.logo);
        View logo2 = splashView.findViewById(R.id.logo2);
        View gradient = splashView.findViewById(R.id.gradient_background);
        // All four views must be present, because the pre-draw listener reads each of them.
        if (!(poweredBy == null || logo == null || logo2 == null || gradient == null)) {
            if (Dimens.isSmallScreen()) {
                // Shrinks the powered-by view to 90 percent in both directions.
                poweredBy.setScaleX(0.9f);
                poweredBy.setScaleY(0.9f);
            }
            splashView.getViewTreeObserver().addOnPreDrawListener(new SplashPreDrawListener(poweredBy, gradient, logo, logo2));
        }
        return splashView;
    }

    public SplashFragment(Bundle bundle) {
        super(bundle);
    }
}
