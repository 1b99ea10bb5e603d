package fourcolumn;

import android.view.View;

import app.homefeed2.CompositeArticlesViewHolder;

/** A four-column composite row: three articles (layout article_composite_4column_3articles). */
public class ThreeArticlesViewHolder extends CompositeArticlesViewHolder {

    public ThreeArticlesViewHolder(View itemView) {
        super(itemView, true);
    }
}
