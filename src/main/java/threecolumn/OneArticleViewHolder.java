package threecolumn;

import android.view.View;

import app.homefeed2.CompositeArticlesViewHolder;

/** A three-column composite row: one article (layout article_composite_3column_1article). */
public class OneArticleViewHolder extends CompositeArticlesViewHolder {

    public OneArticleViewHolder(View itemView) {
        super(itemView, true);
    }
}
