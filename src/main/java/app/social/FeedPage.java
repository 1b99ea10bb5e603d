package app.social;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import account.payment.JsonUtils;

/**
 * The head of a social profile's page: who the profile is (user) and the profile's collections
 * (items). parse fills user from the profile JSON, whose member names are read in any case.
 */
public class FeedPage {

    /** The profile the page belongs to. */
    public static class User {
        public String profileId;
        public String userId;
        public String nickname;
        public String name;
        public String avatarUrl;
        /** True for a profile that publishes as an author. */
        public boolean isAuthor;
    }

    public User user;
    /** The profile's collections, in the order the service lists them. */
    public List items;

    public void parse(JsonElement json) {
        User parsed = new User();
        if (json != null && json.isJsonObject()) {
            JsonObject object = json.getAsJsonObject().deepCopy();
            JsonUtils.normalizeKeys(object);
            parsed.profileId = JsonUtils.getString(object, "profileid");
            parsed.userId = JsonUtils.getString(object, "userid");
            parsed.nickname = JsonUtils.getString(object, "nickname");
            parsed.name = JsonUtils.getString(object, "name");
            parsed.avatarUrl = JsonUtils.getString(object, "avatarurl");
            parsed.isAuthor = JsonUtils.getBoolean(object, "isauthor", false);
        }
        user = parsed;
    }
}
