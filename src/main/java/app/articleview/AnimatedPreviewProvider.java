/*
 * Supplies the owning controller's animated page preview on demand. It reads the articlesView
 * field at each call, so it returns null until that view is created.
 */
package app.articleview;

import com.evsanor.pressreader.android.reading.nativeflow.articlesview.ArticlesView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AnimatedPreviewProvider extends Lambda implements Function0 {
    public final ArticleDetailsViewController owner;

    @Override
    public Object invoke() {
        ArticlesView articlesView = owner.articlesView;
        return articlesView != null ? articlesView.getAnimatedPagePreview() : null;
    }

    public AnimatedPreviewProvider(ArticleDetailsViewController owner) {
        super(0);
        this.owner = owner;
    }
}
