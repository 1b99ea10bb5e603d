/*
 * Callback for the interstitial's dismissal. It takes no arguments, shows the articles view of the
 * observer that created it and returns Kotlin's Unit.
 */
package app.articles.interstitial;

import com.evsanor.pressreader.android.reading.nativeflow.articlesview.ArticlesView;

public final class AdDismissAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final InterstitialAdObserver owner;

    public AdDismissAction(InterstitialAdObserver interstitialAdObserver) {
        super(0);
        this.owner = interstitialAdObserver;
    }

    @Override
    public Object invoke() {
        ArticlesView.showArticlesView(this.owner.articlesView);
        return kotlin.Unit.INSTANCE;
    }
}
