package twocolumn;

import android.view.View;

import app.homefeed2.CompositeArticlesViewHolder;

/** A two-column composite row: one article right image (layout article_composite_2column_1article_right_image). */
public class OneArticleRightImageViewHolder extends CompositeArticlesViewHolder {

    public OneArticleRightImageViewHolder(View itemView) {
        super(itemView, true);
    }
}
