/*
 * Lookup table from a Periodicity constant's ordinal to a case number from 1 to 5.
 */
package app.bundles;

import com.evsanor.pressreader.android.core.Periodicity;

public final class PeriodicityOrdinalMap {
    /**
     * Sized to every Periodicity constant; for example Quarterly maps to 4, and constants not
     * listed below keep 0.
     */
    public static final int[] $SwitchMap$com$evsanor$pressreader$android$core$Periodicity = new int[Periodicity.values().length];

    static {
        $SwitchMap$com$evsanor$pressreader$android$core$Periodicity[Periodicity.BiYearly.ordinal()] = 1;
        $SwitchMap$com$evsanor$pressreader$android$core$Periodicity[Periodicity.Yearly.ordinal()] = 2;
        $SwitchMap$com$evsanor$pressreader$android$core$Periodicity[Periodicity.HalfYearly.ordinal()] = 3;
        $SwitchMap$com$evsanor$pressreader$android$core$Periodicity[Periodicity.Quarterly.ordinal()] = 4;
        $SwitchMap$com$evsanor$pressreader$android$core$Periodicity[Periodicity.Monthly.ordinal()] = 5;
    }
}
