package links;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

import app.ads.adapter.DispatchHolder;

/**
 * Reads a link tapped in a text (a comment) into what the screens open: a profile link
 * (.../profile/ID or .../profiles/ID) opens the profile; a hashtag (#word) or any other link is
 * searched for.
 */
public final class LinkParser {

    private LinkParser() {
    }

    public static DispatchHolder parse(String url) {
        if (TextUtils.isEmpty(url)) {
            return new DispatchHolder("", 19);
        }
        if (url.startsWith("#")) {
            return new DispatchHolder(url.substring(1), 19);
        }
        List<String> segments = Uri.parse(url).getPathSegments();
        for (int i = 0; i < segments.size() - 1; i++) {
            String segment = segments.get(i);
            if ("profile".equalsIgnoreCase(segment) || "profiles".equalsIgnoreCase(segment)) {
                return DispatchHolder.forProfile(segments.get(i + 1));
            }
        }
        return new DispatchHolder(url, 19);
    }
}
