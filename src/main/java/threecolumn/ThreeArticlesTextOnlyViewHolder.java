package threecolumn;

import android.view.View;

import app.homefeed2.CompositeArticlesViewHolder;

/** A three-column composite row: three articles text only (layout article_composite_3column_3articles_no_image). */
public class ThreeArticlesTextOnlyViewHolder extends CompositeArticlesViewHolder {

    public ThreeArticlesTextOnlyViewHolder(View itemView) {
        super(itemView, false);
    }
}
