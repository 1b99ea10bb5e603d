package app.radio.source;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

import java.util.ArrayList;
import java.util.List;

import app.di2.ServiceLocator;
import app.homefeed.LatestNewsFeed;
import app.reading2.Article;
import feed.ArticleItem;
import feed.FeedItem;
import io.reactivex.rxjava3.core.Single;

/**
 * What the radio reads aloud: the articles of one issue in layout order, or without an issue the
 * first page of the home feed (the service's latest news).
 */
public class RadioSource {
    public LibraryItem issue;

    public void open(LibraryItem issue) {
        this.issue = issue;
    }

    /** Loads what is read: the issue's content, or the home feed's first page. */
    public Single<List<Article>> load() {
        if (issue != null) {
            return issue.observeContent(false).map(set -> getArticles());
        }
        LatestNewsFeed feed = new LatestNewsFeed(ServiceLocator.getInstance().getServiceManager().getCurrent());
        return feed.load().firstOrError().map(items -> {
            List<Article> articles = new ArrayList<>();
            for (FeedItem item : items) {
                if (item instanceof ArticleItem) {
                    articles.add(((ArticleItem) item).article);
                }
            }
            return articles;
        });
    }

    public List<Article> getArticles() {
        if (issue == null || issue.articleSet == null) {
            return new ArrayList<>();
        }
        return issue.articleSet.getArticles();
    }

    /** The words spoken for an article: its headline, then its text lines. */
    public String getText(Article article) {
        StringBuilder builder = new StringBuilder();
        String title = article.getPrimaryHeadline();
        if (title != null && !title.isEmpty()) {
            builder.append(title).append(".\n");
        }
        for (String line : article.collectTexts(false, true, false)) {
            if (!line.isEmpty()) {
                builder.append(line).append('\n');
            }
        }
        return builder.toString();
    }
}
