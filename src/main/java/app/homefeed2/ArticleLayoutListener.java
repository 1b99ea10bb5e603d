package app.homefeed2;

import android.view.View;

import feed.ArticleItem;
import kotlin.jvm.internal.Ref;

/**
 * Watches the summary of an ArticleViewHolder card: after each layout pass with new bounds, the
 * summary gets the lines the laid-out title leaves of the card's 4 and its text again. The bounds
 * of the last pass are kept in the holder's shared ref, so the relayout these changes cause (same
 * bounds) does not run it again.
 */
public final class ArticleLayoutListener implements View.OnLayoutChangeListener {
    public final ArticleViewHolder holder;
    public final Ref.ObjectRef<ArticleBaseViewHolder.LayoutBounds> bounds;
    public final ArticleItem articleItem;

    public ArticleLayoutListener(ArticleViewHolder holder, Ref.ObjectRef<ArticleBaseViewHolder.LayoutBounds> bounds,
                                 ArticleItem articleItem) {
        this.holder = holder;
        this.bounds = bounds;
        this.articleItem = articleItem;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        ArticleBaseViewHolder.LayoutBounds newBounds = new ArticleBaseViewHolder.LayoutBounds(
                left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
        if (newBounds.equals(bounds.element)) {
            return;
        }
        bounds.element = newBounds;
        if (holder.summary != null) {
            // A 3-line title leaves 1 summary line; 4 lines or more leave none.
            holder.summary.setMaxLines(Math.max(0, 4 - holder.title.getLineCount()));
            holder.bindText(holder.summary, articleItem.article);
        }
    }
}
