package feed;

import java.util.List;

/**
 * Articles that one flow rule placed together in a single row; the rule id picks the row's layout.
 */
public class ArticleGroupItem implements FeedItem {

    public final int ruleId;
    public final List<ArticleItem> articles;

    public ArticleGroupItem(int ruleId, List<ArticleItem> articles) {
        this.ruleId = ruleId;
        this.articles = articles;
    }

    /** The rule id is the view type, so each rule gets its own holder. */
    @Override
    public int getViewType() {
        return ruleId;
    }

    /** The group is as stable as its first article. */
    @Override
    public long getItemId() {
        return articles.isEmpty() ? System.identityHashCode(this) : articles.get(0).getItemId();
    }

    @Override
    public String getSubtitle() {
        return null;
    }
}
