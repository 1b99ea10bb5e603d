/*
 * Opens the article view's gallery for the tapped image by passing the clicked ArticleImage to
 * showGallery on the ArticleDetailsView.
 */
package app.article;

import android.graphics.drawable.ColorDrawable;

import app.core.OrderHelper;
import app.reading2.ArticleImage;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.simple.ArticleImages;

public final class ArticleImageListener implements ArticleImages.ImageClickListener, OrderHelper.Marker {

    /**
     * The view whose gallery opens on each image click; it is set once in the constructor.
     */
    public final ArticleDetailsView articleView;

    @Override
    public void onImageClicked(ArticleImage articleImages) {
        ArticleDetailsView view = this.articleView;
        ColorDrawable drawable = ArticleDetailsView.IMAGE_TINT;
        view.showGallery(articleImages);
    }

    public ArticleImageListener(ArticleDetailsView articleView, int variant) {
        this.articleView = articleView;
    }
}
