/*
 * Serves as both halves of the authorizeToken reply. Kind 0 handles a Throwable by printing it and
 * reporting its message; any other kind reads a JSON object and reports success with its authKey,
 * or an error with a null message.
 */
package app.login;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.auth.AuthProvider;
import io.reactivex.rxjava3.functions.Consumer;

public final class JsonResultConsumer implements Consumer {
    public final int                 kind;
    public final AuthProvider.AuthCallback callback;

    public JsonResultConsumer(final AuthProvider.AuthCallback callback, final int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void accept(final Object source) {
        switch (kind) {
        case 0: {
            final AuthProvider.AuthCallback callback = this.callback;
            final Throwable error = (Throwable) source;
            error.printStackTrace();
            callback.onError(error.getMessage());
            break;
        }
        default: {
            final AuthProvider.AuthCallback callback = this.callback;
            final JsonElement result = (JsonElement) source;
            boolean isUserNew = false;
            if (result != null) {
                // A non-object reply, such as an array, makes getAsJsonObject throw
                // IllegalStateException.
                final JsonObject o = result.getAsJsonObject();
                final JsonElement authKey = o.get("authKey");
                // Either key spelling marks a new user, and getAsBoolean also accepts a JSON
                // string true.
                if (o.has("isUserNew") && o.get("isUserNew").getAsBoolean()) {
                    isUserNew = true;
                } else if (o.has("IsUserNew") && o.get("IsUserNew").getAsBoolean()) {
                    isUserNew = true;
                }
                // For example, {authKey: k1, IsUserNew: true} gives onSuccess(k1, true); a missing
                // or JSON null authKey falls through to onError(null), as does a null result.
                if (authKey != null && !authKey.isJsonNull()) {
                    callback.onSuccess(authKey.getAsString(), isUserNew);
                    return;
                }
            }
            callback.onError(null);
        }
    }
    }
}
