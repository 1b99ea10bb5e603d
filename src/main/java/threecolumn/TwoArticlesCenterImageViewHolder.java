package threecolumn;

import android.view.View;

import app.homefeed2.CompositeArticlesViewHolder;

/** A three-column composite row: two articles center image (layout article_composite_3column_2articles_center_image). */
public class TwoArticlesCenterImageViewHolder extends CompositeArticlesViewHolder {

    public TwoArticlesCenterImageViewHolder(View itemView) {
        super(itemView, true);
    }
}
