package catalog;

import com.google.gson.annotations.SerializedName;

import app.homefeed.FeedResponseHandler;
import images.ImageSources;

import java.util.Objects;

public class ImageAsset {
    @SerializedName("whiteImageId")
    public String whiteImageId;

    @SerializedName("colorImageId")
    public String colorImageId;

    @SerializedName("width")
    public int width;

    @SerializedName("height")
    public int height;

    public static class ImageLoader {
        /**
         * Maps the current image source through FeedResponseHandler for the given id and size.
         */
        public static vl.v_2<String> fetchImage(String id, int size) {
            sm.a_2 source = ImageSources.observe();
            // Fails at once if no image source is available.
            Objects.requireNonNull(source);
            return new hm.i_2<>(source, 0L, null).o(new FeedResponseHandler(id, size));
        }
    }
}
