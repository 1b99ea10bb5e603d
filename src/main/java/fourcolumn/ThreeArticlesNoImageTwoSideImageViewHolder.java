package fourcolumn;

import android.view.View;

import app.homefeed2.CompositeArticlesViewHolder;

/** A four-column composite row: three articles no image two side image (layout article_composite_4column_3articles_no_image_2_side_image). */
public class ThreeArticlesNoImageTwoSideImageViewHolder extends CompositeArticlesViewHolder {

    public ThreeArticlesNoImageTwoSideImageViewHolder(View itemView) {
        super(itemView, true);
    }
}
