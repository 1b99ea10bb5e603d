/*
 * Builder subclass of q1_2 seeded with m0_2.q(); its constructor ignores the Dimens argument.
 */
package app;

import com.google.android.gms.internal.measurement.m0_2;
import com.google.android.gms.internal.measurement.q1_2;
import common.Dimens;

public final class SecondaryEventBuilder extends q1_2 {
    public SecondaryEventBuilder(Dimens dimens) {
        super(m0_2.q());
    }
}
