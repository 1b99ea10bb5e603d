/*
 * Pre-draw hook that places the gradient vertically from the two logos' positions before every
 * frame and then lets drawing continue.
 */
package app.home;

import android.view.View;
import android.view.ViewTreeObserver;

public final class SplashPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public boolean onPreDraw() {
        int width = this.gradient.getWidth();
        float y = this.logo.getY();
        int height = this.logo2.getHeight();
        // Example: logo y 100, logo2 y 300 and height 80, and gradient width 600 give 100 + 300 +
        // 40 - 300 = 140; both halves use integer division.
        this.gradient.setY((y + this.logo2.getY() + ((float) (height / 2))) - ((float) (width / 2)));
        return true;
    }

    public SplashPreDrawListener(View poweredBy, View gradient, View logo, View logo2) {
        this.poweredBy = poweredBy;
        this.gradient = gradient;
        this.logo = logo;
        this.logo2 = logo2;
    }

    public final View gradient;
    public final View logo;
    public final View logo2;
    public final View poweredBy;
}
