package adapter;

import feed.ArticleGroupItem;
import items.AdapterItem;

/**
 * A row of several articles that one flow rule placed together; it takes the full row and its
 * view type is the rule's layout.
 */
public class GroupAdapterItem extends AdapterItem {

    public final ArticleGroupItem group;

    public GroupAdapterItem(ArticleGroupItem group) {
        super(group);
        this.group = group;
    }

    /** The number of articles in the group. */
    @Override
    public int getCount() {
        return group.articles.size();
    }
}
