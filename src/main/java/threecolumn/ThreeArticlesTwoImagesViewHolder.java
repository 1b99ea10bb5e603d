package threecolumn;

import android.view.View;

import app.homefeed2.CompositeArticlesViewHolder;

/** A three-column composite row: three articles two images (layout article_composite_3column_3articles_2images). */
public class ThreeArticlesTwoImagesViewHolder extends CompositeArticlesViewHolder {

    public ThreeArticlesTwoImagesViewHolder(View itemView) {
        super(itemView, true);
    }
}
