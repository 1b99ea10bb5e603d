/*
 * Runs on the view's thread after ViewTarget.postBitmap posts it, and sets the bitmap only if the
 * view still belongs to the task that posted it.
 */
package app.imageloader;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import publications.home.TaggedImageView;

/**
 * Applies a bitmap to the image view
 */
public final class BitmapApplyRunnable implements Runnable {
    public final ImageLoadTask.ViewTarget holder;
    public final boolean animated;
    public final View view;
    public final Object tag;
    public final Bitmap bitmap;

    public BitmapApplyRunnable(ImageLoadTask.ViewTarget holder, View view, Bitmap bitmap, boolean animated, Object tag) {
        this.holder = holder;
        this.view = view;
        this.bitmap = bitmap;
        this.animated = animated;
        this.tag = tag;
    }

    @Override
    public void run() {
        final ImageLoadTask.ViewTarget holder = this.holder;
        final View tagetView = this.view;
        final Bitmap bitmap = this.bitmap;
        final boolean animated = this.animated;
        final Object tag = this.tag;

        // Checked again at run time because, between posting and running, the view may have been
        // rebound to another image or the task cancelled; in either case the bitmap is dropped.
        if (holder.isCurrent() && !holder.getTask().isCancelled()) {
            // A TaggedImageView also receives the animation flag and tag; a plain ImageView gets
            // only the bitmap.
            if (tagetView instanceof TaggedImageView) {
                ((TaggedImageView) tagetView).setImageBitmap(bitmap, animated, tag);
            } else if (tagetView instanceof ImageView) {
                ((ImageView) tagetView).setImageBitmap(bitmap);
            }

            if (tagetView != null) {
                // The view is made visible whether or not it is an ImageView.
                tagetView.setVisibility(View.VISIBLE);
            }
        }
    }
}
