package threecolumn;

import android.view.View;

import app.homefeed2.CompositeArticlesViewHolder;

/** A three-column composite row: two articles no image (layout article_composite_3column_2articles_no_image). */
public class TwoArticlesNoImageViewHolder extends CompositeArticlesViewHolder {

    public TwoArticlesNoImageViewHolder(View itemView) {
        super(itemView, false);
    }
}
