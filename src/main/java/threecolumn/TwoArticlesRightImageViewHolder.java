package threecolumn;

import android.view.View;

import app.homefeed2.CompositeArticlesViewHolder;

/** A three-column composite row: two articles right image (layout article_composite_3column_2articles_right_image). */
public class TwoArticlesRightImageViewHolder extends CompositeArticlesViewHolder {

    public TwoArticlesRightImageViewHolder(View itemView) {
        super(itemView, true);
    }
}
