/*
 * Adds nothing to ArticleBaseViewHolder beyond its view constructor and a zero constant.
 */
package app.homefeed2;

import android.view.View;

public class SectionViewHolder extends ArticleBaseViewHolder {

    public static final int DEFAULT_VALUE = 0;

    public SectionViewHolder(View view) {
        super(view);
    }
}
