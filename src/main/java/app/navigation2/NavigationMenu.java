/*
 * Navigation menu model: a list of items, each pointing at a navigation button.
 */
package app.navigation2;

import java.util.List;

public final class NavigationMenu {

    public List<MenuItem2> items;


    public final static class MenuItem2 {
        public NavigationController.NavigationButton destination;

    }

}
