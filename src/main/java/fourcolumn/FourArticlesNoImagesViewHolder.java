package fourcolumn;

import android.view.View;

import app.homefeed2.CompositeArticlesViewHolder;

/** A four-column composite row: four articles no images (layout article_composite_4column_4articles_noimages). */
public class FourArticlesNoImagesViewHolder extends CompositeArticlesViewHolder {

    public FourArticlesNoImagesViewHolder(View itemView) {
        super(itemView, false);
    }
}
