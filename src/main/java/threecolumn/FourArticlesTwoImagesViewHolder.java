package threecolumn;

import android.view.View;

import app.homefeed2.CompositeArticlesViewHolder;

/** A three-column composite row: four articles two images (layout article_composite_3column_4articles_2images). */
public class FourArticlesTwoImagesViewHolder extends CompositeArticlesViewHolder {

    public FourArticlesTwoImagesViewHolder(View itemView) {
        super(itemView, true);
    }
}
