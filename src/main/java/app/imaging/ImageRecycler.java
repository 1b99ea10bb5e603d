package app.imaging;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

/** Gives back what image views and Glide targets hold when a card is recycled. */
public final class ImageRecycler {

    private ImageRecycler() {
    }

    /** Cancels the load into the view and drops the image it shows; a null view is skipped. */
    public static void release(Context context, ImageView view) {
        if (view != null) {
            Glide.with(context).clear(view);
            view.setImageDrawable(null);
        }
    }

    /** Cancels the target's load and frees its image; a null target is skipped. */
    public static void clear(Context context, Target target) {
        if (target != null) {
            Glide.with(context).clear(target);
        }
    }
}
