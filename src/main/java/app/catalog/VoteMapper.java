/*
 * Function whose kind picks between replacing an error with an empty JSON array and reading three
 * vote counts from a JSON object.
 */
package app.catalog;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.functions.Function;

public final class VoteMapper implements Function {
    public static final VoteMapper EMPTY_ARRAY = new VoteMapper(0);
    public static final VoteMapper VOTES = new VoteMapper(1);
    // Selects which mapping this instance performs.
    public final int kind;

    @Override
    public final Object apply(Object o) {
        switch (kind) {
            case 0:
                {
                    // The error is discarded; each call returns a new empty array.
                    Throwable error = (Throwable) o;
                    return new JsonArray();
                }
            default:
                {
                    JsonObject votes = ((JsonElement) o).getAsJsonObject();
                    // Counts come in the order Vote, LikeItVotes, HateItVotes:
                    // {"Vote":1,"LikeItVotes":4,"HateItVotes":2} gives [1, 4, 2].
                    return new int[]{votes.get("Vote").getAsInt(), votes.get("LikeItVotes").getAsInt(),
                            votes.get("HateItVotes").getAsInt()};
                }
        }
    }

    public VoteMapper(int kind) {
        this.kind = kind;
    }
}
