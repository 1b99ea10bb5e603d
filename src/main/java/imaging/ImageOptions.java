package imaging;

import com.bumptech.glide.request.RequestOptions;

/** Glide request options with the app's name for a fixed target size. */
public class ImageOptions extends RequestOptions {

    /** Loads the image at width by height pixels (Glide's override). */
    public RequestOptions size(int width, int height) {
        return override(width, height);
    }
}
