package app.homefeed2;

import android.view.View;

/**
 * The SimilarArticleViewHolder counterpart of ViewDetachListener: removes the owner's title layout
 * listener on detach; attaching again does not re-add it.
 */
public final class ViewAttachListener implements View.OnAttachStateChangeListener {
    public final SimilarArticleViewHolder owner;

    public ViewAttachListener(SimilarArticleViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        owner.title.removeOnLayoutChangeListener(owner.layoutListener);
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }
}
