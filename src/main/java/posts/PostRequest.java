package posts;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.Callable;

import app.video.VideoInfo;

/**
 * Works out the video a link the writer entered points to. A YouTube link (youtu.be/ID,
 * youtube.com/watch?v=ID, youtube.com/embed/ID) gets the video's standard preview picture
 * (480 x 360); any other link is kept as it is, without a picture.
 */
public final class PostRequest implements Callable<VideoInfo> {
    public final String url;

    public PostRequest(String url) {
        this.url = url;
    }

    @Override
    public VideoInfo call() {
        String link = url == null ? "" : url.trim();
        String videoId = youTubeId(link);
        if (videoId == null) {
            return new VideoInfo(link, null, 0, 0, "");
        }
        return new VideoInfo(link, "https://img.youtube.com/vi/" + videoId + "/hqdefault.jpg", 480, 360, "");
    }

    /** The YouTube video id of the link, or null when it is not a YouTube video link. */
    static String youTubeId(String link) {
        if (TextUtils.isEmpty(link)) {
            return null;
        }
        Uri uri = Uri.parse(link.contains("://") ? link : "https://" + link);
        String host = uri.getHost();
        if (host == null) {
            return null;
        }
        host = host.toLowerCase(java.util.Locale.US);
        List<String> segments = uri.getPathSegments();
        if (host.equals("youtu.be") || host.endsWith(".youtu.be")) {
            return segments.isEmpty() ? null : segments.get(0);
        }
        if (host.equals("youtube.com") || host.endsWith(".youtube.com")) {
            if (segments.size() >= 2 && (segments.get(0).equals("embed") || segments.get(0).equals("shorts"))) {
                return segments.get(1);
            }
            String v = uri.getQueryParameter("v");
            return TextUtils.isEmpty(v) ? null : v;
        }
        return null;
    }
}
