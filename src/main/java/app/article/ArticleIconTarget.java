/*
 * Glide target that puts a loaded bitmap into an ArticleDetailsView's source title view as its
 * bottom compound drawable. The drawable is built with the article title view's resources, the
 * source title text is cleared, and applySourceTitleMargin is called with 0.
 */
package app.article;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class ArticleIconTarget extends SimpleTarget {

    public final ArticleDetailsView articleView;

    public ArticleIconTarget(ArticleDetailsView articleView) {
        super();
        this.articleView = articleView;
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        // The cast assumes the request was made for a Bitmap.
        Bitmap bitmap = (Bitmap) resource;
        articleView.sourceTitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                new BitmapDrawable(articleView.articleTitleView.getResources(), bitmap));
        articleView.sourceTitleView.setText(null);
        ArticleDetailsView.applySourceTitleMargin(articleView, 0);
    }
}
