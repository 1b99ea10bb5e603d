package fourcolumn;

import android.view.View;

import app.homefeed2.CompositeArticlesViewHolder;

/** A four-column composite row: three articles center two side (layout article_composite_4column_3articles_center_2_side). */
public class ThreeArticlesCenterTwoSideViewHolder extends CompositeArticlesViewHolder {

    public ThreeArticlesCenterTwoSideViewHolder(View itemView) {
        super(itemView, true);
    }
}
