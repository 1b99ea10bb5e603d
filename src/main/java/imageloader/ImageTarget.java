package imageloader;

import android.app.Activity;
import android.graphics.Bitmap;

import com.bumptech.glide.RequestBuilder;

/** A cover to load for a row of the bundles list: its image request and the width to load it at. */
public interface ImageTarget {
    RequestBuilder<Bitmap> request(Activity activity);

    int size();
}
