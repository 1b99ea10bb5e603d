/*
 * Builds rows for search results. Type 1 is a section header, and types 2 and 101 to 106 are an
 * article row whose layout and holder class depend on isTablet. Any other type comes from the
 * parent factory.
 */
package app.homefeed2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.thanthi.dtnext.dtnextapplication.R;

public final class SearchViewHolderFactory extends FeedViewHolderFactory {
    /**
     * Set at construction, so one factory always builds the same article layout.
     */
    public final boolean isTablet;

    public SearchViewHolderFactory(boolean isTablet) {
        this.isTablet = isTablet;
    }

    @Override
    public ParallaxCardViewHolder<?> createViewHolder(ViewGroup parent, int type) {
        ParallaxCardViewHolder newHolder;
        View view;
        switch (type) {
            case 1:
                newHolder = SectionHeaderViewHolder.create(parent);
                break;
            case 2:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
                // Unlike the bookmarks and article factories, this one does not pass its article
                // holders through useSharedBookmarkBinder.
                if (this.isTablet) {
                    view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.search_tablet_article, parent, false);
                    newHolder = new TabletArticleViewHolder(view, null);
                } else {
                    view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.search_phone_article, parent, false);
                    newHolder = new ArticleViewHolder(view, null);
                }
                break;
            default:
                return super.createViewHolder(parent, type);
        }

        return newHolder;
    }
}
