package threecolumn;

import android.view.View;

import app.homefeed2.CompositeArticlesViewHolder;

/** A three-column composite row: three articles no image first no desc (layout article_composite_3column_3articles_no_image_first_no_desc). */
public class ThreeArticlesNoImageFirstNoDescViewHolder extends CompositeArticlesViewHolder {

    public ThreeArticlesNoImageFirstNoDescViewHolder(View itemView) {
        super(itemView, false);
    }
}
