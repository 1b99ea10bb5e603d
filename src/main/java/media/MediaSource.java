package media;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * Where a picked media item is loaded from: an address with a scheme is used as it is, a bare
 * file path becomes a file address.
 */
public final class MediaSource {
    public final String url;

    public MediaSource(String url) {
        this.url = url;
    }

    public static MediaSource parse(String path) {
        if (TextUtils.isEmpty(path) || Uri.parse(path).getScheme() != null) {
            return new MediaSource(path);
        }
        return new MediaSource(Uri.fromFile(new File(path)).toString());
    }
}
