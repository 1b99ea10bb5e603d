/*
 * A Runnable that forces a redraw and relayout of a similar-article card. The root is always
 * invalidated and relaid out; the title, image and thumbnail views are handled only when they are
 * not null.
 */
package app.homefeed2;

import android.widget.ImageView;
import android.widget.TextView;

public final class ViewRefreshRunnable implements Runnable {
    public final SimilarArticleViewHolder owner;

    @Override
    public final void run() {
        // The root has no null check, so the owner's root must be set before this runs.
        owner.root.invalidate();
        owner.root.requestLayout();
        TextView textView = owner.titleView;
        if (textView != null) {
            // Each child gets invalidate for a redraw and requestLayout for a new measure and
            // layout pass.
            textView.invalidate();
        }
        TextView textView2 = owner.titleView;
        if (textView2 != null) {
            textView2.requestLayout();
        }
        ImageView imageView = owner.imageView;
        if (imageView != null) {
            imageView.invalidate();
        }
        ImageView imageView2 = owner.imageView;
        if (imageView2 != null) {
            imageView2.requestLayout();
        }
        ImageView imageView3 = owner.thumbView;
        if (imageView3 != null) {
            imageView3.invalidate();
        }
        ImageView imageView4 = owner.thumbView;
        if (imageView4 != null) {
            imageView4.requestLayout();
        }
    }

    public ViewRefreshRunnable(SimilarArticleViewHolder similarArticleViewHolder) {
        this.owner = similarArticleViewHolder;
    }
}
