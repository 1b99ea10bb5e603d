package app.article;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import b4.j_2;
import c4.d_2;

public class ArticleIconTarget extends j_2 {

    public final ArticleDetailsView articleView;

    public ArticleIconTarget(ArticleDetailsView articleView) {
        super();
        this.articleView = articleView;
    }

    @Override
    public void f(Object resource, d_2 transition) {
        Bitmap bitmap = (Bitmap) resource;
        // The bitmap goes below sourceTitle and its text is cleared, so the icon replaces the
        // source name. The margin is then reset to 0.
        articleView.sourceTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                new BitmapDrawable(articleView.articleTitleView.getResources(), bitmap));
        articleView.sourceTitle.setText(null);
        ArticleDetailsView.applySourceTitleMargin(articleView, 0);
    }
}
