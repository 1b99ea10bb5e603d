package app.navigation2;

public final class NavigationTabMapping {

    // Position of each navigation button, indexed by the button's ordinal.
    public static final int[] TAB_INDEX = new int[NavigationModel.NavigationButton.values().length];

    static {
        TAB_INDEX[NavigationModel.NavigationButton.HOME.ordinal()] = 1;
        TAB_INDEX[NavigationModel.NavigationButton.MY_LIBRARY.ordinal()] = 2;
        TAB_INDEX[NavigationModel.NavigationButton.MORE.ordinal()] = 3;
        TAB_INDEX[NavigationModel.NavigationButton.LOCAL_STORE.ordinal()] = 4;
        TAB_INDEX[NavigationModel.NavigationButton.BOOKMARKS.ordinal()] = 5;
        TAB_INDEX[NavigationModel.NavigationButton.BOOKMARKS_ANON.ordinal()] = 6;
        TAB_INDEX[NavigationModel.NavigationButton.HOTSPOT_MAP.ordinal()] = 7;
        TAB_INDEX[NavigationModel.NavigationButton.ACCOUNTS.ordinal()] = 8;
        TAB_INDEX[NavigationModel.NavigationButton.ACCOUNTS_TABLET.ordinal()] = 9;
        TAB_INDEX[NavigationModel.NavigationButton.SETTINGS.ordinal()] = 10;
        TAB_INDEX[NavigationModel.NavigationButton.ABOUT.ordinal()] = 11;
        TAB_INDEX[NavigationModel.NavigationButton.BLOG.ordinal()] = 12;
        TAB_INDEX[NavigationModel.NavigationButton.HELP_CENTER.ordinal()] = 13;
        TAB_INDEX[NavigationModel.NavigationButton.SIGNIN.ordinal()] = 14;
        TAB_INDEX[NavigationModel.NavigationButton.EXIT.ordinal()] = 15;
    }
}
