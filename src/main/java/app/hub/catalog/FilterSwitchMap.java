/*
 * Precomputed ordinal tables for switch statements over AppConfig.FeedType and AppConfig.SortMode.
 * Each slot holds the case number for that constant, and every constant not set in the static
 * block maps to 0.
 */
package app.hub.catalog;

import deviceid.AppConfig;

// Ordinal lookup tables for switches over AppConfig enums.
public final class FilterSwitchMap {
    /**
     * Only FeedType.None gets case 1. Every other FeedType ordinal stays 0 and falls to the
     * default branch.
     */
    public static final int[] $SwitchMap$config$AppConfig$FeedType = new int[AppConfig.FeedType.values().length];
    public static final int[] $SwitchMap$config$AppConfig$SortMode;

    static {
        $SwitchMap$config$AppConfig$FeedType[AppConfig.FeedType.None.ordinal()] = 1;
        // Built inside the static block after the FeedType table, so both tables are ready before
        // either is read.
        $SwitchMap$config$AppConfig$SortMode = new int[AppConfig.SortMode.values().length];
        // Default maps to case 1 and Date to case 2. Any other SortMode stays 0.
        $SwitchMap$config$AppConfig$SortMode[AppConfig.SortMode.Default.ordinal()] = 1;
        $SwitchMap$config$AppConfig$SortMode[AppConfig.SortMode.Date.ordinal()] = 2;
    }
}
