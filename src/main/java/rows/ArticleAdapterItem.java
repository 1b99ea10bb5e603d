package rows;

import feed.ArticleItem;
import items.AdapterItem;

/**
 * A row showing one article. Its view type is the article item's unless the feed adapter picks
 * another holder for it (articleViewType, such as 101 for an article that follows a section).
 */
public class ArticleAdapterItem extends AdapterItem {

    /** The holder type chosen for this row; 0 keeps the article item's own. */
    public int articleViewType;

    public ArticleAdapterItem(ArticleItem item) {
        super(item);
    }

    @Override
    public int viewType() {
        return articleViewType != 0 ? articleViewType : super.viewType();
    }
}
