package fourcolumn;

import android.view.View;

import app.homefeed2.CompositeArticlesViewHolder;

/** A four-column composite row: five articles three images (layout article_composite_4column_5articles_3images). */
public class FiveArticlesThreeImagesViewHolder extends CompositeArticlesViewHolder {

    public FiveArticlesThreeImagesViewHolder(View itemView) {
        super(itemView, true);
    }
}
