package app.catalog;

import functions.Filter;
import kotlin.Pair;

public final class PairTruePredicate<T> implements Filter {
    public static final PairTruePredicate INSTANCE = new PairTruePredicate();

    public PairTruePredicate() {
    }

    @Override
    public boolean filter(Object value) {
        Pair it = (Pair)value;
        // Keeps only pairs whose second value is true; a null second value throws on unboxing.
        return ((Boolean)it.getSecond()).booleanValue();
    }
}
