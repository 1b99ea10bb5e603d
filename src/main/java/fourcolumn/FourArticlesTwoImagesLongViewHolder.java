package fourcolumn;

import android.view.View;

import app.homefeed2.CompositeArticlesViewHolder;

/** A four-column composite row: four articles two images long (layout article_composite_4column_4articles_2images_long). */
public class FourArticlesTwoImagesLongViewHolder extends CompositeArticlesViewHolder {

    public FourArticlesTwoImagesLongViewHolder(View itemView) {
        super(itemView, true);
    }
}
