/*
 * Builds rows for the bookmarks list. Type 1 is a section header and type 8 a page set item;
 * article types use bookmark-specific layouts and holders, and any other type comes from the
 * parent factory. Article holders are switched to the shared bookmark icon binder.
 */
package app.homefeed2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.thanthi.dtnext.dtnextapplication.R;

import app.preview.ImageArticleHolder;
import app.preview.SinglePreviewHolder;
import feed.ArticleItem;

public final class BookmarksViewHolderFactory extends FeedViewHolderFactory {
    @Override
    public ParallaxCardViewHolder<?> createViewHolder(ViewGroup parent, int type) {
        View view;
        if (type == 1) {
            return SectionHeaderViewHolder.create(parent);
        } else if (type == 8) {
            view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.article_flow_bookmarks_page_set_item_view, parent, false);
            return new PageSetViewHolder(view, null);
        } else {
            ParallaxCardViewHolder<ArticleItem> holder;
            // Type 104 alone uses the one-image layout with ImageArticleHolder, while 2, 101 to
            // 103, 105 and 106 share the plain layout with SinglePreviewHolder.
            switch (type) {
                case 2:
                case 101:
                case 102:
                case 103:
                case 105:
                case 106:
                    view = BookmarkAdapter.inflate(parent, R.layout.article_native_bookmarks_item_view, parent, false);
                    holder = new SinglePreviewHolder(view);
                    // useSharedBookmarkBinder changes a holder only if it is an ArticleBaseViewHolder.
                    holder.useSharedBookmarkBinder();
                    break;
                case 104:
                    view = BookmarkAdapter.inflate(parent, R.layout.article_native_bookmarks_one_image_item_view, parent, false);
                    holder = new ImageArticleHolder(view);
                    holder.useSharedBookmarkBinder();
                    break;
                default:
                    // Types outside the cases above skip the shared binder call that the article
                    // holders get.
                    return super.createViewHolder(parent, type);
            }

            return holder;
        }
    }
}
