/*
 * Touch listener on the ad overlay that closes the ad when a touch lands outside the ad frame's
 * visible rectangle, returning to the articles view.
 */
package app.articles.interstitial;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.evsanor.pressreader.android.reading.nativeflow.articlesview.ArticlesView;

public final class OutsideTouchListener implements View.OnTouchListener {
    public final FrameLayout adFrame;
    public final InterstitialAdObserver owner;

    public OutsideTouchListener(InterstitialAdObserver interstitialAdObserver, FrameLayout frameLayout) {
        this.owner = interstitialAdObserver;
        this.adFrame = frameLayout;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Rect rect = new Rect();
        // The rectangle is compared with the raw coordinates, which are not relative to the
        // touched view.
        this.adFrame.getGlobalVisibleRect(rect);
        // A touch outside the ad frame closes the ad and is consumed
        boolean outside = !rect.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY());
        if (outside) {
            ArticlesView.showArticlesView(this.owner.articlesView);
        }
        // Touches inside the frame return false and are left to normal handling.
        return outside;
    }
}
