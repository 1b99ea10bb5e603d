/*
 * Pairs collections JSON with the userId of the FollowStatus given at construction, giving the
 * (id, JSON) pair whose first element CidMapper reads back.
 */
package app.catalog;

import com.google.gson.JsonElement;

import io.reactivex.rxjava3.functions.Function;
import follow.FollowStatus;
import kotlin.Pair;

public final class CidPairer<T, R> implements Function<JsonElement, Pair<String, JsonElement>> {

    public final FollowStatus profile;

    public CidPairer(FollowStatus profile) {
        this.profile = profile;
    }

    @Override
    public Pair<String, JsonElement> apply(JsonElement collections) {
        return new Pair(profile.userId, collections);
    }
}
