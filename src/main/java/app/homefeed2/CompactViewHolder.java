package app.homefeed2;

import android.view.View;

/** A compact article card of text only (type 103). */
public class CompactViewHolder extends ArticleBaseViewHolder {

    public CompactViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public boolean getHasImage() {
        return false;
    }
}
