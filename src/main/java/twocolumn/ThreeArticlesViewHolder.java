package twocolumn;

import android.view.View;

import app.homefeed2.CompositeArticlesViewHolder;

/** A two-column composite row: three articles (layout article_composite_2column_3articles). */
public class ThreeArticlesViewHolder extends CompositeArticlesViewHolder {

    public ThreeArticlesViewHolder(View itemView) {
        super(itemView, true);
    }
}
