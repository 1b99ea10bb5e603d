package com.evsanor.pressreader.android.core;

/** How often a title publishes its issues. */
public enum Frequency {
    Daily,
    Weekly,
    BiWeekly,
    Monthly,
    Months,
    BiMonthly,
    Quarterly,
    HalfYearly,
    Yearly,
    BiYearly,
    Irregular,
    OneOff
}
