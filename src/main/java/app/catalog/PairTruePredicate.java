package app.catalog;

import functions.Filter;
import values.Couple;

public final class PairTruePredicate<T> implements Filter {
    public static final PairTruePredicate INSTANCE = new PairTruePredicate();

    public PairTruePredicate() {
    }

    @Override
    public boolean filter(Object value) {
        Couple it = (Couple)value;
        // Keeps only pairs whose second value is true; a null second value throws on unboxing.
        return ((Boolean)it.second).booleanValue();
    }
}
