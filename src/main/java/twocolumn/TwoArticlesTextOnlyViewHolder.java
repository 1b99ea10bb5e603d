package twocolumn;

import android.view.View;

import app.homefeed2.CompositeArticlesViewHolder;

/** A two-column composite row: two articles text only (layout article_composite_2column_2articles_no_images). */
public class TwoArticlesTextOnlyViewHolder extends CompositeArticlesViewHolder {

    public TwoArticlesTextOnlyViewHolder(View itemView) {
        super(itemView, false);
    }
}
