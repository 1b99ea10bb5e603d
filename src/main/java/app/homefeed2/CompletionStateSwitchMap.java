/*
 * Maps each RecommendedModel.Status ordinal to a fixed case number (NotCompleted 1, Canceled 2,
 * Completed 3), so a switch keyed on these numbers stays right if the enum is reordered.
 */
package app.homefeed2;

import feeditems.RecommendedModel;

/**
 * Case indexes used when switching over {@link RecommendedModel.Status} (the recommended card's status).
 */
public final class CompletionStateSwitchMap {
    /**
     * Sized from values().length, so any status not set below reads 0 and matches no case.
     */
    public static final int[] $SwitchMap$completion$CompletionState$Status = new int[RecommendedModel.Status.values().length];

    static {
        $SwitchMap$completion$CompletionState$Status[RecommendedModel.Status.NotCompleted.ordinal()] = 1;
        $SwitchMap$completion$CompletionState$Status[RecommendedModel.Status.Canceled.ordinal()] = 2;
        $SwitchMap$completion$CompletionState$Status[RecommendedModel.Status.Completed.ordinal()] = 3;
    }
}
