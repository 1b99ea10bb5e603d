package fourcolumn;

import android.view.View;

import app.homefeed2.CompositeArticlesViewHolder;

/** A four-column composite row: six articles no images (layout article_composite_4column_6articles_no_images). */
public class SixArticlesNoImagesViewHolder extends CompositeArticlesViewHolder {

    public SixArticlesNoImagesViewHolder(View itemView) {
        super(itemView, false);
    }
}
