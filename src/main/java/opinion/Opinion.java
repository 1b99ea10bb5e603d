/*
 * Holds one opinion as a Serializable value: id, text, web name, two follower counts, and whether
 * the current user follows it. The JSON constructor fills these fields through JsonUtils.
 */
package opinion;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Serializable;

import account.payment.JsonUtils;

public class Opinion implements Serializable {
    public long opinionId;
    public String text;
    public String webName;
    public int followersCount;
    public int visibleFollowersCount;
    public boolean followedByCurrentUser;

    public Opinion() {
    }

    /**
     * The object is reparsed from its string form, so normalizeKeys works on a new tree and leaves
     * the caller's object as it was; lookups below use lowercase keys.
     */
    public Opinion(JsonObject jsonObject) {
        JsonObject parsedObject = new JsonParser().parse(jsonObject.toString()).getAsJsonObject();
        JsonUtils.normalizeKeys(parsedObject);

        opinionId = JsonUtils.getLong(parsedObject, "opinionid");
        text = JsonUtils.getString(parsedObject, "text");
        webName = JsonUtils.getString(parsedObject, "webname");
        followersCount = JsonUtils.getInt(parsedObject, "numberoffollowers");
        visibleFollowersCount = JsonUtils.getInt(parsedObject, "numberofvisiblefollowers");
        followedByCurrentUser = JsonUtils.getBoolean(parsedObject, "followedbycurrentuser");
    }
}
