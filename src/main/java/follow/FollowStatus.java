package follow;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * A social profile as the reader sees it: who it is, and whether the reader follows it. A profile
 * is known by its profile id (the public nickname a profile feed is loaded by) and by the account's
 * user id.
 */
public class FollowStatus {
	/** The profile id, also the key that follow-change events name. */
	public String id;
	public String key;
	public String profileId;
	public String userId;
	public String name;
	public String avatarUrl;
	/** Follow state as the service reports it; 0 is not followed. */
	public int state;
	/** True while the reader follows this profile. */
	public boolean active;
	public boolean isCurrentUser;
	public boolean isBlocked;

	/** A profile known only by its id and, where known, its account's user id. */
	public FollowStatus(String profileId, String userId) {
		this.profileId = profileId;
		this.userId = userId;
		this.id = profileId;
		this.key = profileId;
		this.name = profileId;
	}

	/** Reads a profile object; key case is ignored. */
	public FollowStatus(JsonElement json) {
		JsonObject o = json.getAsJsonObject();
		profileId = string(o, "profileid");
		if (profileId == null) {
			profileId = string(o, "id");
		}
		userId = string(o, "userid");
		name = string(o, "name");
		if (name == null) {
			name = string(o, "displayname");
		}
		if (name == null) {
			name = profileId;
		}
		avatarUrl = string(o, "avatarurl");
		id = profileId;
		key = profileId;
		String followed = string(o, "followedbycurrentuser");
		active = "true".equalsIgnoreCase(followed) || "1".equals(followed);
		state = active ? 1 : 0;
		String current = string(o, "iscurrentuser");
		isCurrentUser = "true".equalsIgnoreCase(current) || "1".equals(current);
		String blocked = string(o, "isblocked");
		isBlocked = "true".equalsIgnoreCase(blocked) || "1".equals(blocked);
	}

	static String string(JsonObject o, String key) {
		for (Map.Entry<String, JsonElement> e : o.entrySet()) {
			if (e.getKey().equalsIgnoreCase(key)) {
				JsonElement v = e.getValue();
				return v == null || v.isJsonNull() || !v.isJsonPrimitive() ? null : v.getAsString();
			}
		}
		return null;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}
}
