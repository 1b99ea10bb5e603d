/*
 * Extra request parameters holding the feed's profile id under socialProfileId, copied at
 * construction.
 */
package app.homefeed;

import java.util.HashMap;

public class ProfileParams extends HashMap<String, String> {
    public ProfileParams(ProfileFeed feed) {
        put("socialProfileId", feed.profileId);
    }
}
