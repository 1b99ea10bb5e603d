package app.homefeed2;

import android.view.View;

/** The lead article card of a home feed section (type 101). */
public class AnchorViewHolder extends ArticleBaseViewHolder {

    public AnchorViewHolder(View itemView) {
        super(itemView);
    }
}
