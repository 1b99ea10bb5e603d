/*
 * Click handler for the ad's close control: a click returns to the articles view held by the
 * observer that owns the ShowAdAction which installed this listener.
 */
package app.articles.interstitial;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.articlesview.ArticlesView;

public final class AdCloseClickListener implements View.OnClickListener {
    public final ShowAdAction owner;

    public AdCloseClickListener(ShowAdAction showAdAction) {
        this.owner = showAdAction;
    }

    @Override
    public final void onClick(View view) {
        ArticlesView.showArticlesView(this.owner.owner.articlesView);
    }
}
