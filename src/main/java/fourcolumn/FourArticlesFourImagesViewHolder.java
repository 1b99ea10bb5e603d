package fourcolumn;

import android.view.View;

import app.homefeed2.CompositeArticlesViewHolder;

/** A four-column composite row: four articles four images (layout article_composite_4column_4articles_4images). */
public class FourArticlesFourImagesViewHolder extends CompositeArticlesViewHolder {

    public FourArticlesFourImagesViewHolder(View itemView) {
        super(itemView, true);
    }
}
