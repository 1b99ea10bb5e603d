/*
 * Stateless combiner, shared through INSTANCE, that returns its first argument as a list.
 */
package catalog;

import java.util.List;
import io.reactivex.rxjava3.functions.BiFunction;

public final class SecondListSelector implements BiFunction {

    public static final SecondListSelector INSTANCE = new SecondListSelector();

    @Override
    public final Object apply(Object obj, Object obj2) {
        // Returns obj, the first argument; obj2 is never read.
        return (List) obj;
    }
}
