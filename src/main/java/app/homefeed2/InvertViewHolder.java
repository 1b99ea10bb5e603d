package app.homefeed2;

import android.view.View;

/** An article card in inverted colours (type 105). */
public class InvertViewHolder extends ArticleBaseViewHolder {

    public InvertViewHolder(View itemView) {
        super(itemView);
    }
}
