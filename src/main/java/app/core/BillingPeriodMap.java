/*
 * Maps each Frequency constant to a fixed case number from 1 to 12, held in an array indexed by
 * the constant's ordinal, so one lookup is a single array read. The array is sized to
 * Frequency.values().length, so any constant not assigned in the static block reads as 0.
 */
package app.core;

import com.evsanor.pressreader.android.core.Frequency;

public final class BillingPeriodMap {
    /**
     * Indexed by Frequency.ordinal(). For example, Weekly maps to 2 wherever Weekly sits in the
     * enum, because the slots are filled from the constants when the class loads.
     */
    public static final int[] $SwitchMap$com$evsanor$pressreader$android$core$Frequency = new int[Frequency.values().length];

    static {
        $SwitchMap$com$evsanor$pressreader$android$core$Frequency[Frequency.Daily.ordinal()] = 1;
        $SwitchMap$com$evsanor$pressreader$android$core$Frequency[Frequency.Weekly.ordinal()] = 2;
        $SwitchMap$com$evsanor$pressreader$android$core$Frequency[Frequency.BiWeekly.ordinal()] = 3;
        $SwitchMap$com$evsanor$pressreader$android$core$Frequency[Frequency.Monthly.ordinal()] = 4;
        $SwitchMap$com$evsanor$pressreader$android$core$Frequency[Frequency.Months.ordinal()] = 5;
        $SwitchMap$com$evsanor$pressreader$android$core$Frequency[Frequency.BiMonthly.ordinal()] = 6;
        $SwitchMap$com$evsanor$pressreader$android$core$Frequency[Frequency.Quarterly.ordinal()] = 7;
        $SwitchMap$com$evsanor$pressreader$android$core$Frequency[Frequency.HalfYearly.ordinal()] = 8;
        $SwitchMap$com$evsanor$pressreader$android$core$Frequency[Frequency.Yearly.ordinal()] = 9;
        $SwitchMap$com$evsanor$pressreader$android$core$Frequency[Frequency.BiYearly.ordinal()] = 10;
        $SwitchMap$com$evsanor$pressreader$android$core$Frequency[Frequency.Irregular.ordinal()] = 11;
        $SwitchMap$com$evsanor$pressreader$android$core$Frequency[Frequency.OneOff.ordinal()] = 12;
    }
}
