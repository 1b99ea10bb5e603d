package twocolumn;

import android.view.View;

import app.homefeed2.CompositeArticlesViewHolder;

/** A two-column composite row: four articles (layout article_composite_2column_4articles). */
public class FourArticlesViewHolder extends CompositeArticlesViewHolder {

    public FourArticlesViewHolder(View itemView) {
        super(itemView, true);
    }
}
