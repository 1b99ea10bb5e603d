package app.homefeed2;

import android.view.View;

/** A small article card (type 102). */
public class SmallArticleViewHolder extends ArticleBaseViewHolder {

    public SmallArticleViewHolder(View itemView) {
        super(itemView);
    }
}
