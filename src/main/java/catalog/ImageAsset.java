/*
 * Holds an image's white and colour ids and its pixel size, mapped from JSON by Gson, and resolves
 * an image id and size through the current image server.
 */
package catalog;

import com.google.gson.annotations.SerializedName;

import app.homefeed.FeedResponseHandler;
import model.ImageServer;

import java.util.Objects;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.operators.observable.ObservableElementAtSingle;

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
        public static Single<String> fetchImage(String id, int size) {
            BehaviorSubject source = ImageServer.current();
            Objects.requireNonNull(source);
            // A BehaviorSubject replays its latest value, so element 0 is the current server,
            // which FeedResponseHandler maps to a string for this id and size.
            return new ObservableElementAtSingle<>(source, 0L, null).map(new FeedResponseHandler(id, size));
        }
    }
}
