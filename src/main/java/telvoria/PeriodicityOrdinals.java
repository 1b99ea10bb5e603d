/*
 * A lookup table for switching on Periodicity. It is indexed by each constant's ordinal and maps
 * eight periodicities to case numbers 1 through 8, while any other constant reads as 0. The array
 * is sized from values().length, so every ordinal has a slot, and lookup goes through ordinal(),
 * so the case numbers do not depend on the enum's declaration order.
 */
package telvoria;

import com.evsanor.pressreader.android.core.Periodicity;

public final class PeriodicityOrdinals {
    public static final int[] $SwitchMap$com$evsanor$pressreader$android$core$Periodicity = new int[Periodicity.values().length];

    static {
        $SwitchMap$com$evsanor$pressreader$android$core$Periodicity[Periodicity.BiYearly.ordinal()] = 1;
        $SwitchMap$com$evsanor$pressreader$android$core$Periodicity[Periodicity.Yearly.ordinal()] = 2;
        $SwitchMap$com$evsanor$pressreader$android$core$Periodicity[Periodicity.HalfYearly.ordinal()] = 3;
        $SwitchMap$com$evsanor$pressreader$android$core$Periodicity[Periodicity.Quarterly.ordinal()] = 4;
        $SwitchMap$com$evsanor$pressreader$android$core$Periodicity[Periodicity.Monthly.ordinal()] = 5;
        $SwitchMap$com$evsanor$pressreader$android$core$Periodicity[Periodicity.BiWeekly.ordinal()] = 6;
        $SwitchMap$com$evsanor$pressreader$android$core$Periodicity[Periodicity.Weekly.ordinal()] = 7;
        $SwitchMap$com$evsanor$pressreader$android$core$Periodicity[Periodicity.Months.ordinal()] = 8;
    }
}
