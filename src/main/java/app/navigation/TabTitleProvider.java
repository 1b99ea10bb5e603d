/*
 * Maps each navigation button to a fixed English tab title taken from string literals. Both
 * bookmark variants share the title Bookmarks, and both account variants share Accounts.
 */
package app.navigation;

import app.navigation2.NavigationController;

import kotlin.NoWhenBranchMatchedException;

public final class TabTitleProvider implements NavigationController.TitleProvider {
    @Override
    public String getTitle(NavigationController.NavigationButton name) {
        switch (name) {
            case HOME:
                return "Home";

            case MY_LIBRARY:
                return "Downloaded";

            case MORE:
                return "More";

            case LOCAL_STORE:
                return "Browse";

            case BOOKMARKS:
                return "Bookmarks";

            case BOOKMARKS_ANON:
                return "Bookmarks";

            case HOTSPOT_MAP:
                return "Hotspot Map";

            case ACCOUNTS_TABLET:
            case ACCOUNTS:
                return "Accounts";

            case SETTINGS:
                return "Settings";

            case ABOUT:
                return "About";

            case BLOG:
                return "Blog";

            case HELP_CENTER:
                return "Help Center";

            case SIGNIN:
                return "Sign in";

            case EXIT:
                return "Exit";

            // A button without a case falls through to the exception below, while a null name
            // throws NullPointerException at the switch itself.
            default:
        }
        throw new NoWhenBranchMatchedException();

    }

}
