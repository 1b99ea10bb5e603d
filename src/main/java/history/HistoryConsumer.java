package history;

import app.reading2.Article;
import io.reactivex.rxjava3.functions.Consumer;
import logging.Logger2;

/**
 * Takes the count ReadingHistory.markRead gives when an article is read for the first time.
 */
public final class HistoryConsumer implements Consumer<Integer> {
    public final Article article;

    public HistoryConsumer(Article article) {
        this.article = article;
    }

    @Override
    public void accept(Integer readCount) {
        Logger2.log("ReadingHistory", "Read " + article.getId() + ", " + readCount + " articles read");
    }
}
