package twocolumn;

import android.view.View;

import app.homefeed2.CompositeArticlesViewHolder;

/** A two-column composite row: three articles no image (layout article_composite_2column_3articles_no_image). */
public class ThreeArticlesNoImageViewHolder extends CompositeArticlesViewHolder {

    public ThreeArticlesNoImageViewHolder(View itemView) {
        super(itemView, false);
    }
}
