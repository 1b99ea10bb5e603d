package com.evsanor.pressreader.android.core;

/** The billing period of a subscription bundle, as the catalogue names it (get-bundles' period). */
public enum Periodicity {
    Weekly,
    BiWeekly,
    Monthly,
    Months,
    Quarterly,
    HalfYearly,
    Yearly,
    BiYearly
}
