package twocolumn;

import android.view.View;

import app.homefeed2.CompositeArticlesViewHolder;

/** A two-column composite row: two articles one image (layout article_composite_2column_2articles_1image). */
public class TwoArticlesOneImageViewHolder extends CompositeArticlesViewHolder {

    public TwoArticlesOneImageViewHolder(View itemView) {
        super(itemView, true);
    }
}
