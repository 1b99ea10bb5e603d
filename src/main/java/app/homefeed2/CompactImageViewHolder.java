package app.homefeed2;

import android.view.View;

/** A compact article card with its picture (type 104). */
public class CompactImageViewHolder extends ArticleBaseViewHolder {

    public CompactImageViewHolder(View itemView) {
        super(itemView);
    }
}
