package api;

import com.google.gson.JsonElement;

import app.user.User;
import io.reactivex.rxjava3.functions.Function;

/**
 * Reads the answer of the users API ("v2/users/{id}/full"). Stateless; share INSTANCE.
 */
public final class UserProfileParser implements Function<JsonElement, User> {
    public static final UserProfileParser INSTANCE = new UserProfileParser();

    @Override
    public User apply(JsonElement json) {
        return new User(json.getAsJsonObject());
    }
}
