/*
 * Plain article row holder that only adds the view type constant 0.
 */
package app.homefeed2;

import android.view.View;

public class FlowArticleViewHolder extends ArticleBaseViewHolder {
    public static final int DEFAULT_VIEW_TYPE = 0;

    public FlowArticleViewHolder(View itemView) {
        super(itemView);
    }
}
