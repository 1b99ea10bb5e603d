package app.article;

import android.graphics.drawable.Drawable;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

public class DrawableTarget extends b4.d_2 {
    public final ArticleDetailsView articleView;

    public DrawableTarget(ArticleDetailsView articleView) {
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.articleView = articleView;
    }

    @Override
    public void k(Drawable placeholder) {

    }

    @Override
    public void f(Object resource, c4.d_2 transition) {
        Drawable drawable = (Drawable) resource;
        // The drawable is placed to the left of the title and the text is cleared, so the image
        // replaces the title text.
        articleView.articleTitleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        articleView.articleTitleView.setText(null);
    }
}
