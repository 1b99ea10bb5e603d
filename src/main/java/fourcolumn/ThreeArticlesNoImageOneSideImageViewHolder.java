package fourcolumn;

import android.view.View;

import app.homefeed2.CompositeArticlesViewHolder;

/** A four-column composite row: three articles no image one side image (layout article_composite_4column_3articles_no_image_one_side_image). */
public class ThreeArticlesNoImageOneSideImageViewHolder extends CompositeArticlesViewHolder {

    public ThreeArticlesNoImageOneSideImageViewHolder(View itemView) {
        super(itemView, true);
    }
}
