package fourcolumn;

import android.view.View;

import app.homefeed2.CompositeArticlesViewHolder;

/** A four-column composite row: eight articles (layout article_composite_4column_8articles_8images). */
public class EightArticlesViewHolder extends CompositeArticlesViewHolder {

    public EightArticlesViewHolder(View itemView) {
        super(itemView, true);
    }
}
