/*
 * Holds a singleton whose values come from a ValueSource wrapped in g1_2 and passed to
 * ProviderFactory.create. getValue casts whatever the delegate returns to FlagValue.
 */
package app;

import com.google.android.gms.internal.measurement.g1_2;
import common.ProviderFactory;

public final class LazyFlags implements Supplier {
    public final Supplier delegate;
    public static final LazyFlags INSTANCE = new LazyFlags();

    public LazyFlags() {
        final ValueSource supplier = new ValueSource();
        this.delegate = ProviderFactory.create(new g1_2(supplier));
    }

    public static boolean checkFlags() {
        // The result of isFlagEnabled is discarded, and the method returns true whatever it
        // reports.
        LazyFlags.INSTANCE.getValue().isFlagEnabled();
        return true;
    }

    @Override
    public final FlagValue getValue() {
        return (FlagValue) delegate.getValue();
    }
}
