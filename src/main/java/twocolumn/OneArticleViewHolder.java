package twocolumn;

import android.view.View;

import app.homefeed2.CompositeArticlesViewHolder;

/** A two-column composite row: one article (layout article_composite_2column_1article). */
public class OneArticleViewHolder extends CompositeArticlesViewHolder {

    public OneArticleViewHolder(View itemView) {
        super(itemView, true);
    }
}
