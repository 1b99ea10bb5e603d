/*
 * Holds two tables from ViewMode ordinals to switch case numbers, both sized to the number of
 * modes and filled once in the static initializer.
 */
package app.publications.listeners;

import com.evsanor.pressreader.android.localstore.ViewMode;

public final class ViewModeSwitchMap {
    /**
     * Grid maps to 1, List to 2 and Carousel to 3, and any other mode reads 0.
     */
    public static final int[] $SwitchMap$com$evsanor$pressreader$android$localstore$ViewMode = new int[ViewMode.values().length];
    /**
     * Only Grid is set in this table, to 1, so every other mode reads 0.
     */
    public static final int[] $SwitchMap$com$evsanor$pressreader$android$localstore$ViewMode$;

    static {
        ViewMode grid = ViewMode.Grid;
        $SwitchMap$com$evsanor$pressreader$android$localstore$ViewMode[grid.ordinal()] = 1;
        $SwitchMap$com$evsanor$pressreader$android$localstore$ViewMode[ViewMode.List.ordinal()] = 2;
        $SwitchMap$com$evsanor$pressreader$android$localstore$ViewMode[ViewMode.Carousel.ordinal()] = 3;
        // Assigned inside the static block after the first table is filled, with one slot per
        // ViewMode.
        $SwitchMap$com$evsanor$pressreader$android$localstore$ViewMode$ = new int[ViewMode.values().length];
        $SwitchMap$com$evsanor$pressreader$android$localstore$ViewMode$[grid.ordinal()] = 1;
    }
}
