package fourcolumn;

import android.view.View;

import app.homefeed2.CompositeArticlesViewHolder;

/** A four-column composite row: three articles center two side one row (layout article_composite_4column_3articles_center_2_side_one_row). */
public class ThreeArticlesCenterTwoSideOneRowViewHolder extends CompositeArticlesViewHolder {

    public ThreeArticlesCenterTwoSideOneRowViewHolder(View itemView) {
        super(itemView, true);
    }
}
