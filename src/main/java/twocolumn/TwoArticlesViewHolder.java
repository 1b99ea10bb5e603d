package twocolumn;

import android.view.View;

import app.homefeed2.CompositeArticlesViewHolder;

/** A two-column composite row: two articles (layout article_composite_2column_2articles). */
public class TwoArticlesViewHolder extends CompositeArticlesViewHolder {

    public TwoArticlesViewHolder(View itemView) {
        super(itemView, true);
    }
}
