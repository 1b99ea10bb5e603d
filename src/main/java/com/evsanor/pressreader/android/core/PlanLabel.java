package com.evsanor.pressreader.android.core;

import android.content.Context;

/**
 * How often a plan delivers: a bundle's billing period or a title's publishing schedule, shown
 * on the subscription screens.
 */
public enum PlanLabel {
    Daily("Daily"),
    Weekly("Weekly"),
    Monthly("Monthly"),
    Quarterly("Quarterly"),
    HalfYearly("Half-yearly"),
    Yearly("Yearly");

    private final String defaultText;

    PlanLabel(String defaultText) {
        this.defaultText = defaultText;
    }

    /**
     * The label in the app's language: the string resource "plan_" plus the constant's name in
     * lower case where the app has one, else the English text.
     */
    public String toString(Context context) {
        int id = context.getResources().getIdentifier("plan_" + name().toLowerCase(java.util.Locale.US), "string",
                context.getPackageName());
        return id != 0 ? context.getString(id) : defaultText;
    }
}
