package threecolumn;

import android.view.View;

import app.homefeed2.CompositeArticlesViewHolder;

/** A three-column composite row: six articles (layout article_composite_3column_6articles). */
public class SixArticlesViewHolder extends CompositeArticlesViewHolder {

    public SixArticlesViewHolder(View itemView) {
        super(itemView, true);
    }
}
