package twocolumn;

import android.view.View;

import app.homefeed2.CompositeArticlesViewHolder;

/** A two-column composite row: four articles large small images (layout article_composite_2column_4articles_1large_2small_images). */
public class FourArticlesLargeSmallImagesViewHolder extends CompositeArticlesViewHolder {

    public FourArticlesLargeSmallImagesViewHolder(View itemView) {
        super(itemView, true);
    }
}
