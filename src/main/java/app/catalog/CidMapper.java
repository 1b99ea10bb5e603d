/*
 * Maps a (string, JSON) pair to its first element, such as the user id that CidPairer places
 * there; INSTANCE holds no state.
 */
package app.catalog;

import com.google.gson.JsonElement;

import io.reactivex.rxjava3.functions.Function;
import kotlin.Pair;

public final class CidMapper<T, R> implements Function<Pair<? extends String, ? extends JsonElement>, String> {
    public static final CidMapper INSTANCE = new CidMapper();

    @Override
    public final String apply(Pair it) {
        return (String) it.getFirst();
    }
}
