/*
 * Converts values inside reactive chains in one of three ways, chosen by kind: a TrackerDescriptor
 * is wrapped in a new TrackerSession, a JSON array of provider profiles becomes a map keyed by
 * provider, and any other kind ignores its input and returns an empty map.
 */
package app.analytics;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import external.ProviderProfile;
import java.util.HashMap;
import io.reactivex.rxjava3.functions.Function;

public final class ProfileMapper implements Function {
    public static final ProfileMapper PROFILE_FACTORY = new ProfileMapper(0);
    public static final ProfileMapper PROFILES_PARSER = new ProfileMapper(1);
    public static final ProfileMapper EMPTY_ON_ERROR = new ProfileMapper(2);
    public final int kind;

    @Override
    public final Object apply(Object paramObject) {
        int currentKind = this.kind;
        Object localobject2;
        switch (currentKind) {
            case 0:
                TrackerSession localTrackerSession =
                        new TrackerSession((TrackerDescriptor) paramObject);
                localobject2 = localTrackerSession;
                return localobject2;
            case 1:
                JsonElement localJsonElement = (JsonElement) paramObject;
                HashMap localHashMap = new HashMap<>();
                // Each element is decoded on its own; when two share a provider, the later one
                // replaces the earlier in the map.
                for (JsonElement localJsonElement2 : localJsonElement.getAsJsonArray()) {
                    ProviderProfile localProviderProfile =
                            new Gson().fromJson(localJsonElement2.toString(), ProviderProfile.class);
                    String str = localProviderProfile.provider;
                    localHashMap.put(str, localProviderProfile);
                }
                localobject2 = localHashMap;
                return localobject2;
            default:
        }

        // Kind 2 and any other kind return a new, empty map on every call, whatever the input.
        HashMap localHashMap1 = new HashMap<>(0);
        localobject2 = localHashMap1;
        return localobject2;
    }

    public ProfileMapper(int kind) {
        this.kind = kind;
    }
}
