package threecolumn;

import android.view.View;

import app.homefeed2.CompositeArticlesViewHolder;

/** A three-column composite row: three articles no image (layout article_composite_3column_3articles_no_image). */
public class ThreeArticlesNoImageViewHolder extends CompositeArticlesViewHolder {

    public ThreeArticlesNoImageViewHolder(View itemView) {
        super(itemView, false);
    }
}
