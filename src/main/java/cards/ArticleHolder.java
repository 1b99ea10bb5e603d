package cards;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row showing one article card; refresh rebinds the card from its article, for example
 * after the article's vote counts changed.
 */
public abstract class ArticleHolder extends RecyclerView.ViewHolder {

    public ArticleHolder(View itemView) {
        super(itemView);
    }

    public abstract void refresh();
}
