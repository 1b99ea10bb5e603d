package twocolumn;

import android.view.View;

import app.homefeed2.CompositeArticlesViewHolder;

/** A two-column composite row: two articles no images (layout article_composite_2column_2articles_no_images). */
public class TwoArticlesNoImagesViewHolder extends CompositeArticlesViewHolder {

    public TwoArticlesNoImagesViewHolder(View itemView) {
        super(itemView, false);
    }
}
