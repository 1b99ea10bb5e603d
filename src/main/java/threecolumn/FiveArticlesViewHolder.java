package threecolumn;

import android.view.View;

import app.homefeed2.CompositeArticlesViewHolder;

/** A three-column composite row: five articles (layout article_composite_3column_5articles). */
public class FiveArticlesViewHolder extends CompositeArticlesViewHolder {

    public FiveArticlesViewHolder(View itemView) {
        super(itemView, true);
    }
}
