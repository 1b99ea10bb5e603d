/*
 * Creates two boolean flags, both with true, under the flag URI for the measurement package.
 * Consent queries are answered from one of them and from a constant.
 */
package app;

import com.google.android.gms.internal.measurement.b1_2;

public final class ConsentFlags implements ConsentFlagSource {
    public static final b1_2 gmpAppIdWorkerFix;

    static {
        final FlagsBuilder flagsBuilder = new FlagsBuilder(FlagUris.forPackage("com.google.android.gms.measurement"));
        flagsBuilder.createFlag("measurement.client.consent.suppress_1p_in_ga4f_install", true);
        gmpAppIdWorkerFix = flagsBuilder.createFlag("measurement.client.consent.gmpappid_worker_thread_fix", true);
    }

    @Override
    public final boolean isAlwaysOn() {
        return true;
    }

    @Override
    public final boolean isConsentSuppressed() {
        // Unboxes the Boolean cast from gmpAppIdWorkerFix.b(); a null there would throw
        // NullPointerException.
        return (Boolean) gmpAppIdWorkerFix.b();
    }
}
