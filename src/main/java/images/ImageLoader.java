package images;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;

public final class ImageLoader {

    /** Cancels the image load into view and frees what it held. */
    public static void clear(Context context, View view) {
        Glide.with(context).clear(view);
    }
}
