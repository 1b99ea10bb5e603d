/*
 * An RxJava mapping function that turns a tags response's JSON into interests. It passes the JSON
 * to InterestsService's static parser, and search maps its request's reply through it.
 */
package app.personalization;

import com.google.gson.JsonElement;

import java.util.List;

import app.publication.Interest;
import io.reactivex.rxjava3.functions.Function;

/** Reads the interests of a tags response (InterestsService.parseInterests). */
public final class InterestsResponseMapper<T> implements Function<JsonElement, List<Interest>> {
    public final InterestsService service;

    public InterestsResponseMapper(InterestsService service) {
        this.service = service;
    }

    @Override
    public List<Interest> apply(JsonElement json) {
        // A reply that is neither an array nor an object makes the parser throw, and Single.map
        // passes that on as an error.
        return InterestsService.parseInterests(json);
    }
}
