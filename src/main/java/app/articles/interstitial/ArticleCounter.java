package app.articles.interstitial;

import android.content.Context;

import com.thanthi.dtnext.dtnextapplication.R;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Counts the different articles opened in the articles pager against the number of free articles
 * (the article_counter_limit resource; 0 turns counting off).
 */
public final class ArticleCounter {
    public final int limit;
    public final Set<String> opened = new LinkedHashSet<>();

    public ArticleCounter(int limit) {
        this.limit = limit;
    }

    public static ArticleCounter fromResources(Context context) {
        return new ArticleCounter(context.getResources().getInteger(R.integer.article_counter_limit));
    }

    public boolean isEnabled() {
        return limit > 0;
    }

    /** Counts the article once, however often it is opened. */
    public void register(String articleId) {
        opened.add(articleId);
    }

    public boolean isLimitReached() {
        return isEnabled() && opened.size() >= limit;
    }
}
