/*
 * Copies an access token and its expiry from a JSON object response into static fields on
 * LogUploader, where other code reads them.
 */
package app.catalog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.functions.Consumer;

public final class AccessTokenConsumer<T> implements Consumer {
    public static final AccessTokenConsumer INSTANCE = new AccessTokenConsumer<>();

    @Override
    public void accept(Object o) {
        JsonElement jsonElement = (JsonElement) o;
        JsonObject data = jsonElement.getAsJsonObject();
        // Gson's get returns null for an absent key, so a response without access_token or
        // expires_on fails here with a NullPointerException.
        JsonElement accessToken = data.get("access_token");
        LogUploader.accessToken = accessToken.getAsString();
        JsonElement expiresOn = data.get("expires_on");
        LogUploader.tokenExpiry = expiresOn.getAsLong();
    }
}
