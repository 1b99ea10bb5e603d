/*
 * Glide target that places a loaded drawable at the start of the article title view as its left
 * compound drawable and clears the title's text.
 */
package app.article;

import android.graphics.drawable.Drawable;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

public class DrawableTarget extends com.bumptech.glide.request.target.CustomTarget {
    public final ArticleDetailsView articleView;

    public DrawableTarget(ArticleDetailsView articleView) {
        // Integer.MIN_VALUE for width and height is Glide's SIZE_ORIGINAL, which asks for the
        // resource at its original size.
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.articleView = articleView;
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {

    }

    @Override
    public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
        Drawable drawable = (Drawable) resource;
        articleView.articleTitleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        articleView.articleTitleView.setText(null);
    }
}
