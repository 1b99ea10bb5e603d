/*
 * When the view detaches from its window, this removes the owner's layout listener from its title
 * view; attaching does nothing.
 */
package app.homefeed2;

import android.view.View;

public final class ViewDetachListener implements View.OnAttachStateChangeListener {
    public final ArticleViewHolder owner;

    @Override
    public void onViewDetachedFromWindow(View view) {
        // The owner's titleView must be non-null here, since there is no null check.
        owner.titleView.removeOnLayoutChangeListener(owner.layoutListener);
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    public ViewDetachListener(ArticleViewHolder articleViewHolder) {
        this.owner = articleViewHolder;
    }
}
