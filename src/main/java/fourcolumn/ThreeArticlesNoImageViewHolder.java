package fourcolumn;

import android.view.View;

import app.homefeed2.CompositeArticlesViewHolder;

/** A four-column composite row: three articles no image (layout article_composite_4column_3articles_no_image). */
public class ThreeArticlesNoImageViewHolder extends CompositeArticlesViewHolder {

    public ThreeArticlesNoImageViewHolder(View itemView) {
        super(itemView, false);
    }
}
