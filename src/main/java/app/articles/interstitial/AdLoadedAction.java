/*
 * Callback for when the interstitial has loaded. It swaps the loading indicator for the ad frame
 * and reveals the close control, finding both views in the observer's articles view.
 */
package app.articles.interstitial;

import android.view.View;
import android.widget.FrameLayout;

import com.thanthi.dtnext.dtnextapplication.R;

public final class AdLoadedAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final FrameLayout adFrame;
    public final InterstitialAdObserver owner;

    public AdLoadedAction(InterstitialAdObserver interstitialAdObserver, FrameLayout frameLayout) {
        super(0);
        this.owner = interstitialAdObserver;
        this.adFrame = frameLayout;
    }

    @Override
    public Object invoke() {
        // ShowAdAction made this progress indicator visible while the ad loaded, so hiding it here
        // ends the loading state.
        View findViewById = this.owner.articlesView.findViewById(R.id.progress);
        findViewById.setVisibility(View.GONE);
        FrameLayout frameLayout = this.adFrame;
        frameLayout.setVisibility(View.VISIBLE);
        findViewById = this.owner.articlesView.findViewById(R.id.adClose);
        findViewById.setVisibility(View.VISIBLE);
        return kotlin.Unit.INSTANCE;
    }
}
