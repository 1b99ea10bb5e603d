package threecolumn;

import android.view.View;

import app.homefeed2.CompositeArticlesViewHolder;

/** A three-column composite row: two articles left image (layout article_composite_3column_2articles_left_image). */
public class TwoArticlesLeftImageViewHolder extends CompositeArticlesViewHolder {

    public TwoArticlesLeftImageViewHolder(View itemView) {
        super(itemView, true);
    }
}
