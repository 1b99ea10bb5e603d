/*
 * Base for background image tasks that keeps each task tied to the view it should fill. ViewTarget
 * stores the task's tag on the view and holds the view weakly. When the view is reused for another
 * image its tag changes, so isCurrent turns false and older tasks stop or drop their bitmap.
 * Bitmaps reach the view through a BitmapApplyRunnable posted on the view's thread.
 */
package app.imageloader;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import app.core.BackgroundExecutor;

import com.thanthi.dtnext.dtnextapplication.R;

import publications.home.TaggedImageView;

import java.lang.ref.WeakReference;

public abstract class ImageLoadTask extends BackgroundExecutor.NamedTask {

    public class ViewTarget {

        /**
         * Held weakly so a pending task doesn't keep a discarded view in memory.
         */
        public WeakReference<View> viewRef;

        public Object tag;

        public ViewTarget() {
        }

        public void bind(View view, Object tag, boolean applyNullBitmap) {
            this.tag = tag;
            viewRef = new WeakReference<View>(view);
            if (view != null) {
                // The tag is stored under a resource id key, so it doesn't clash with the view's
                // plain tag.
                view.setTag(R.id.add_opinion_view, tag);
            }
            if (applyNullBitmap) {
                if (view instanceof TaggedImageView) {
                    ((TaggedImageView) view).setImageBitmap(null, false, null);
                } else if (view instanceof ImageView) {
                    ((ImageView) view).setImageBitmap(null);
                }
            }
        }

        // True while the view is still tagged for this target
        public boolean isCurrent() {
            View view = null;
            if (viewRef != null) {
                view = viewRef.get();
            }

            // False once the view has been collected, when there is no tag, or after another bind
            // has replaced the tag.
            return view != null && tag != null
                    && tag.equals(view.getTag(R.id.add_opinion_view));
        }

        public void postBitmap(final Bitmap bitmap) {
            if (bitmap != null && isCurrent() && !ImageLoadTask.this.isCancelled()) {
                final View view = viewRef.get();
                view.post(new BitmapApplyRunnable(this, view, bitmap, false, null));
            }
        }

        public ImageLoadTask getTask() {
            return ImageLoadTask.this;
        }
    }

    public final ViewTarget viewTarget;

    public ImageLoadTask(String name) {
        super(name);
        viewTarget = new ViewTarget();
    }

    /**
     * Key for ImageLoaderManager's active task map: while the view is alive, two tasks for the
     * same view share its hash; otherwise the task's own hash is used.
     */
    public int viewHashCode() {
        int hash = super.hashCode();
        if (viewTarget.viewRef != null && viewTarget.viewRef.get() != null) {
            hash = viewTarget.viewRef.get().hashCode();
        }
        return hash;
    }

    public boolean isActive() {
        return viewTarget.isCurrent() && !isCancelled();
    }
}
