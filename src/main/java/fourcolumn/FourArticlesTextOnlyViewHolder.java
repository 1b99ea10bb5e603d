package fourcolumn;

import android.view.View;

import app.homefeed2.CompositeArticlesViewHolder;

/** A four-column composite row: four articles text only (layout article_composite_4column_4articles_noimages). */
public class FourArticlesTextOnlyViewHolder extends CompositeArticlesViewHolder {

    public FourArticlesTextOnlyViewHolder(View itemView) {
        super(itemView, false);
    }
}
