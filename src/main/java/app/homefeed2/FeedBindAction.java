/*
 * Holds one deferred bind as a no-argument Kotlin function: invoke passes the stored holder,
 * article and listener to ArticleBaseViewHolder.bindArticle and returns Unit.
 */
package app.homefeed2;

import app.feed.callbacks.ReadingFlowListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.reading2.Article;

public final class FeedBindAction extends Lambda<Unit> implements Function0<Unit> {

	public final Article source;
	public final ReadingFlowListener sink;
	public final ArticleBaseViewHolder owner;

	public FeedBindAction(ArticleBaseViewHolder articleBaseViewHolder, Article source, ReadingFlowListener sink) {
		// Arity 0 matches Function0.
		super(0);
		this.owner = articleBaseViewHolder;
		this.source = source;
		this.sink = sink;
	}

	@Override
	public Unit invoke() {
		ArticleBaseViewHolder.bindArticle(owner, source, sink);
		return Unit.INSTANCE;
	}
}
