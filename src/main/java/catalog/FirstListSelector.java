/*
 * Stateless combiner, shared through INSTANCE, that returns its first argument as a list and
 * ignores the second.
 */
package catalog;

import java.util.List;
import io.reactivex.rxjava3.functions.BiFunction;

public final class FirstListSelector implements BiFunction {
    public static final FirstListSelector INSTANCE = new FirstListSelector();

    @Override
    public final Object apply(Object obj, Object obj2) {
        // Only a cast: a first argument that is not a List throws ClassCastException, while null
        // passes through.
        return (List) obj;
    }
}
