package threecolumn;

import android.view.View;

import app.homefeed2.CompositeArticlesViewHolder;

/** A three-column composite row: three articles (layout article_composite_3column_3articles). */
public class ThreeArticlesViewHolder extends CompositeArticlesViewHolder {

    public ThreeArticlesViewHolder(View itemView) {
        super(itemView, true);
    }
}
