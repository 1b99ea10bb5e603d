/*
 * Maps each NavigationButton to a fixed integer from 1 to 15 through an array indexed by ordinal.
 * It is filled once when the class initialises.
 */
package app.navigation2;

public final class NavigationTabMapping {

    // Position of each navigation button, indexed by the button's ordinal.
    public static final int[] TAB_INDEX = new int[NavigationController.NavigationButton.values().length];

    static {
        // The array is sized from values() and indexed by ordinal(), so the mapping keeps working
        // if the enum constants are reordered. A button with no entry here keeps the default 0,
        // which no mapped button uses; for example TAB_INDEX[HOME.ordinal()] is 1.
        TAB_INDEX[NavigationController.NavigationButton.HOME.ordinal()] = 1;
        TAB_INDEX[NavigationController.NavigationButton.MY_LIBRARY.ordinal()] = 2;
        TAB_INDEX[NavigationController.NavigationButton.MORE.ordinal()] = 3;
        TAB_INDEX[NavigationController.NavigationButton.LOCAL_STORE.ordinal()] = 4;
        TAB_INDEX[NavigationController.NavigationButton.BOOKMARKS.ordinal()] = 5;
        TAB_INDEX[NavigationController.NavigationButton.BOOKMARKS_ANON.ordinal()] = 6;
        TAB_INDEX[NavigationController.NavigationButton.HOTSPOT_MAP.ordinal()] = 7;
        TAB_INDEX[NavigationController.NavigationButton.ACCOUNTS.ordinal()] = 8;
        TAB_INDEX[NavigationController.NavigationButton.ACCOUNTS_TABLET.ordinal()] = 9;
        TAB_INDEX[NavigationController.NavigationButton.SETTINGS.ordinal()] = 10;
        TAB_INDEX[NavigationController.NavigationButton.ABOUT.ordinal()] = 11;
        TAB_INDEX[NavigationController.NavigationButton.BLOG.ordinal()] = 12;
        TAB_INDEX[NavigationController.NavigationButton.HELP_CENTER.ordinal()] = 13;
        TAB_INDEX[NavigationController.NavigationButton.SIGNIN.ordinal()] = 14;
        TAB_INDEX[NavigationController.NavigationButton.EXIT.ordinal()] = 15;
    }
}
