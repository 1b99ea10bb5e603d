package app.catalog;

import com.google.gson.JsonElement;

import functions.Function2;
import owners.FollowStatus;
import values.Couple;

public final class CidPairer<T, R> implements Function2<JsonElement, Couple<String, JsonElement>> {

    public final FollowStatus profile;

    public CidPairer(FollowStatus profile) {
        this.profile = profile;
    }

    @Override
    public Couple<String, JsonElement> apply(JsonElement collections) {
        // Pairs the collections JSON with the owner's userId so CollectionsMapper can set it on
        // the parsed list.
        return new Couple(profile.userId, collections);
    }
}
