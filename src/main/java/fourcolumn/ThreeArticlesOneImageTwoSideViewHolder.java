package fourcolumn;

import android.view.View;

import app.homefeed2.CompositeArticlesViewHolder;

/** A four-column composite row: three articles one image two side (layout article_composite_4column_3articles_one_image_2_side). */
public class ThreeArticlesOneImageTwoSideViewHolder extends CompositeArticlesViewHolder {

    public ThreeArticlesOneImageTwoSideViewHolder(View itemView) {
        super(itemView, true);
    }
}
