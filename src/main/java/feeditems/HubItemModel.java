package feeditems;

import com.evsanor.pressreader.android.publications.model.HubItem;

import java.util.List;

import feed.FeedItem;

/**
 * The categories block of a publications feed (view type 23, CategoriesViewHolder): the
 * categories to list and the base the category view loads their images from.
 */
public class HubItemModel implements FeedItem {
    public final List<HubItem.Category> categories;
    public final String title;

    public HubItemModel(List<HubItem.Category> categories, String title) {
        this.categories = categories;
        this.title = title;
    }

    @Override
    public int getViewType() {
        return 23;
    }

    @Override
    public long getItemId() {
        return -23L;
    }

    @Override
    public String getSubtitle() {
        return null;
    }
}
