/*
 * Posts an EmptyJsonAction for the stored article on the shared event bus each time it is invoked,
 * and returns null.
 */
package app.article;

import bus.EventBus;
import events.EmptyJsonAction;
import app.reading2.Article;
import kotlin.jvm.functions.Function0;

public final class ArticleEventPoster implements Function0<Object> {
    public final Article article;

    @Override
    public final Object invoke() {
        EventBus.instance.post(new EmptyJsonAction(article));
        return null;
    }

    public ArticleEventPoster(Article article) {
        super();

        this.article = article;
    }

}
