/*
 * No-argument Kotlin function that reports an article's source name to the reading flow listener,
 * which is used here as a SourceNavigator.Callback.
 */
package app.homefeed2;

import app.feed.callbacks.ReadingFlowListener;
import app.reading2.Article;
import app.reading2.ArticleSource;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import navigation.SourceNavigator;
import kotlin.Unit;

public final class SourceClickAction extends Lambda implements Function0 {
    @Override
    public Object invoke() {
        SourceNavigator.Callback callback = this.listener;
        // The article's source must be non-null when this runs, or getName throws
        // NullPointerException.
        ArticleSource source = this.article.source;
        callback.onSourceResolved(source.getName());
        return Unit.INSTANCE;
    }

    public SourceClickAction(ReadingFlowListener listener, Article article) {
        super(0);
        this.listener = listener;
        this.article = article;
    }

    public final ReadingFlowListener listener;
    public final Article article;
}
