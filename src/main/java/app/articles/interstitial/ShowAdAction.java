/*
 * Prepares the interstitial overlay. It hides both toolbars, snapshots the current article as the
 * overlay background and posts BlurredAdBackgroundTask to blur it. It then shows the overlay with
 * its progress indicator and makes the close control return to the articles view. The snapshot is
 * set at once, so the background has content before the blur finishes.
 */
package app.articles.interstitial;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.articlesview.ArticlesView;
import com.thanthi.dtnext.dtnextapplication.R;

public final class ShowAdAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final InterstitialAdObserver owner;

    public ShowAdAction(InterstitialAdObserver interstitialAdObserver) {
        super(0);
        this.owner = interstitialAdObserver;
    }

    @Override
    public Object invoke() {
        this.owner.articlesView.bottomToolbar.setVisibility(View.GONE);
        this.owner.articlesView.getTopToolbar().setVisibility(View.GONE);
        ArticlesView articlesView = this.owner.articlesView;
        ArticleDetailsView articleView = articlesView.currentArticleView;
        Bitmap bitmap;
        // With no current article view, no snapshot is made and the blur task receives null.
        if (articleView != null) {
            // Snapshot of the current article, used as the ad's backdrop
            bitmap = Bitmap.createBitmap(articleView.articleContent.getWidth(), articleView.scrollContainer.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            articleView.articleContent.draw(canvas);
        } else {
            bitmap = null;
        }
        BitmapDrawable drawable = new BitmapDrawable(articlesView.getResources(), bitmap);
        ImageView adBackground = (ImageView) articlesView.findViewById(R.id.adBackground);
        adBackground.setBackground(drawable);
        // Posted so the blur runs after this call returns, from the view's message queue.
        adBackground.post(new BlurredAdBackgroundTask(articlesView, drawable, bitmap, adBackground));
        View findViewById = this.owner.articlesView.findViewById(R.id.adFrameLayout);
        findViewById.setVisibility(View.VISIBLE);
        findViewById = this.owner.articlesView.findViewById(R.id.progress);
        findViewById.setVisibility(View.VISIBLE);
        this.owner.articlesView.findViewById(R.id.adClose).setOnClickListener(new AdCloseClickListener(this));
        return kotlin.Unit.INSTANCE;
    }
}
