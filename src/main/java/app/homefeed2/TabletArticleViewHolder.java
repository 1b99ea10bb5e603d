package app.homefeed2;

import android.view.View;

/**
 * A search result card on tablets (search_tablet_article): the full article card, showing the
 * subtitle, the image and the publisher, as ArticleBaseViewHolder does by default.
 */
public class TabletArticleViewHolder extends ArticleBaseViewHolder {

    /** The second argument is unused; callers pass null. */
    public TabletArticleViewHolder(View itemView, Object unused) {
        super(itemView);
    }
}
