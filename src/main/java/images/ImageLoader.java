package images;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;

public final class ImageLoader {

    /** Cancels the image load into view and frees what it held. */
    public static void clear(Context context, View view) {
        Glide.with(context).clear(view);
    }

    /** Cancels the image loads into every one of views. */
    public static void clear(Context context, java.util.List<? extends View> views) {
        for (View view : views) {
            clear(context, view);
        }
    }
}
