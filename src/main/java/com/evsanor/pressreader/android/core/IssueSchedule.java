package com.evsanor.pressreader.android.core;

/**
 * How often a title publishes, as the service names it in a title's schedule. Screens pass it
 * on by ordinal, so the order of the constants is part of that contract.
 */
public enum IssueSchedule {
    Daily,
    Weekly,
    Monthly,
    Irregular;

    /** The schedule the service's name stands for, ignoring case; null for none or an unknown name. */
    public static IssueSchedule fromName(String name) {
        if (name == null) {
            return null;
        }
        for (IssueSchedule schedule : values()) {
            if (schedule.name().equalsIgnoreCase(name.trim())) {
                return schedule;
            }
        }
        return null;
    }
}
