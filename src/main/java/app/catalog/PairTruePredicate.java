/*
 * Keeps only pairs whose second element is Boolean true, such as the found flag from
 * LatestNewsChecker; a null second element throws on unboxing.
 */
package app.catalog;

import io.reactivex.rxjava3.functions.Predicate;
import kotlin.Pair;

public final class PairTruePredicate<T> implements Predicate {
    public static final PairTruePredicate INSTANCE = new PairTruePredicate();

    public PairTruePredicate() {
    }

    @Override
    public boolean test(Object value) {
        Pair it = (Pair)value;
        return ((Boolean)it.getSecond()).booleanValue();
    }
}
