package threecolumn;

import android.view.View;

import app.homefeed2.CompositeArticlesViewHolder;

/** A three-column composite row: three articles center image (layout article_composite_3column_3articles_center_image). */
public class ThreeArticlesCenterImageViewHolder extends CompositeArticlesViewHolder {

    public ThreeArticlesCenterImageViewHolder(View itemView) {
        super(itemView, true);
    }
}
