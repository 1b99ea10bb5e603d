/*
 * LiveData observer that, on each change, builds the article interstitial and inserts it into the
 * ad frame, but only when an interstitial unit is configured. It gives the ad framework three
 * callbacks: one sets up the overlay, one reveals the loaded ad and one returns to the articles.
 * It also attaches a touch listener that closes the ad when a touch falls outside the frame.
 */
package app.articles.interstitial;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.reading.nativeflow.articlesview.ArticlesView;
import com.thanthi.dtnext.dtnextapplication.R;

import ads2.AdUnit;
import ads2.Placement;
import ads2.Position;

import ads.AdFramework;
import advertising.AdPlacement;

import app.di2.ServiceLocator;

public final class InterstitialAdObserver<T> implements Observer<T> {
    public final ArticlesView articlesView;

    public InterstitialAdObserver(ArticlesView articlesView) {
        this.articlesView = articlesView;
    }

    @Override
    public void onChanged(T t) {
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        AdUnit.InterstitialAd interstitialAd = (AdUnit.InterstitialAd) serviceLocator.deviceSettings.getAdUnit(Placement.ARTICLE, Position.INTERSTITIAL);
        // When no unit is configured, no ad view is added and no listener is set.
        if (interstitialAd != null) {
            FrameLayout adFrame = (FrameLayout) this.articlesView.findViewById(R.id.adFrame);
            this.articlesView.findViewById(R.id.adFrameLayout).setOnTouchListener(new OutsideTouchListener(this, adFrame));
            ArticlesView articlesView = this.articlesView;
            AdFramework adFramework = articlesView.advertisementFramework;
            Context context = articlesView.getContext();
            // Index 0 places the ad view beneath the frame's existing children in drawing order.
            adFrame.addView(adFramework.createInterstitialView(context, interstitialAd, AdPlacement.INSTANCE, new ShowAdAction(this), new AdLoadedAction(this, adFrame), new AdDismissAction(this)), 0);
        }
    }
}
