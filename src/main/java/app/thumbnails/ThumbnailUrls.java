package app.thumbnails;

import com.bumptech.glide.load.model.GlideUrl;

/** Thumbnail image addresses: a base URL and its query, loaded through Glide. */
public final class ThumbnailUrls {

    private ThumbnailUrls() {
    }

    /**
     * Joins base and query ("?a=1&b=2"); when base already carries a query the leading '?' becomes
     * '&'.
     */
    public static GlideUrl build(String base, String query) {
        String url = base == null ? "" : base;
        if (query != null && !query.isEmpty()) {
            if (url.contains("?") && query.startsWith("?")) {
                url = url + "&" + query.substring(1);
            } else {
                url = url + query;
            }
        }
        return new GlideUrl(url);
    }
}
