/*
 * Redirects a click to the target holder's primaryView through callOnClick. That runs whatever
 * listener primaryView has when the click happens, so another view acts as a second tap area for
 * the same action.
 */
package app.homefeed2;

import android.view.View;

import app.feed.callbacks.ReadingFlowListener;
import feed.ArticleItem;
import app.reading2.Article;

public final class PrimaryDelegateClickListener implements View.OnClickListener {

    public final ArticleBaseViewHolder target;

    public final ReadingFlowListener listener;

    public PrimaryDelegateClickListener(boolean primaryContent, ArticleBaseViewHolder target, Article article, ReadingFlowListener listener, ArticleItem.ArticleDisplayOptions mode) {
        this.target = target;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        this.target.primaryView.callOnClick();
    }
}
