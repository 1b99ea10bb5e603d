package fourcolumn;

import android.view.View;

import app.homefeed2.CompositeArticlesViewHolder;

/** A four-column composite row: three articles no image two column (layout article_composite_4column_3articles_no_image_2_column). */
public class ThreeArticlesNoImageTwoColumnViewHolder extends CompositeArticlesViewHolder {

    public ThreeArticlesNoImageTwoColumnViewHolder(View itemView) {
        super(itemView, false);
    }
}
