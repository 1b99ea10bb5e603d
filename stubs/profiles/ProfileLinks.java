package profiles;

import android.text.TextUtils;

/**
 * Stand-in for the Twitter Kit SDK's profile links.
 */
public final class ProfileLinks {

    private ProfileLinks() {
    }

    /** The web address of a user's profile; an empty name gives the site's home page. */
    public static String profileUrl(String screenName) {
        if (TextUtils.isEmpty(screenName)) {
            return "https://twitter.com";
        }
        return "https://twitter.com/" + screenName;
    }
}
