/*
 * Wraps one bookmark request as a no-argument Kotlin function: the holder, article and listener
 * captured at construction are passed to ArticleBaseViewHolder.bookmarkArticle each time it is
 * invoked.
 */
package app.homefeed2;

import app.feed.callbacks.ReadingFlowListener;
import app.reading2.Article;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class BindArticleAction extends Lambda implements Function0 {
    @Override
    public Object invoke() {
        ArticleBaseViewHolder.bookmarkArticle(this.holder, this.article, this.listener);
        return Unit.INSTANCE;
    }

    public BindArticleAction(ArticleBaseViewHolder holder, Article article, ReadingFlowListener listener) {
        // Arity 0 marks this Kotlin Lambda as taking no arguments.
        super(0);
        this.holder = holder;
        this.article = article;
        this.listener = listener;
    }

    public final ArticleBaseViewHolder holder;
    public final Article article;
    public final ReadingFlowListener listener;
}
