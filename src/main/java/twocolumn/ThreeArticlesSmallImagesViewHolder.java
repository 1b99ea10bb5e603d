package twocolumn;

import android.view.View;

import app.homefeed2.CompositeArticlesViewHolder;

/** A two-column composite row: three articles small images (layout article_composite_2column_3articles_2small_images). */
public class ThreeArticlesSmallImagesViewHolder extends CompositeArticlesViewHolder {

    public ThreeArticlesSmallImagesViewHolder(View itemView) {
        super(itemView, true);
    }
}
