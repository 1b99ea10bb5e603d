/*
 * A fixed four-tab bar that reads no tab flags: local store, home, library and more are always
 * added, in that order. Each listener forwards to the shared MainNavigation with the router passed
 * to addTabs. Both title lookups return this class's own TabTitleProvider.
 */
package app.navigation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bluelinelabs.conductor.Router;
import com.thanthi.dtnext.dtnextapplication.R;

import app.navigation2.ActivityRegistry;
import app.navigation2.NavigationController;
import deviceid.AppConfig;

public final class TabBar extends TabNavigation {

    public final TabTitleProvider titles;

    public TabBar(AppConfig appConfiguration, MainNavigation navigation) {
        super(appConfiguration, navigation);
        // This is a separate provider from the titleProvider that TabNavigation creates;
        // getTitleProvider and getDefaultTitles both return this one.
        this.titles = new TabTitleProvider();
    }

    @Override
    public NavigationController.TitleProvider getTitleProvider() {
        return titles;
    }

    @Override
    public void addTabs(Router router, Router secondaryRouter, Context context, ViewGroup navigationBar) {
            // Here the local store tab uses the home icons, whereas TabNavigation gives it search
            // icons.
            addTab(R.id.tab_local_store, NavigationController.NavigationButton.LOCAL_STORE, context, navigationBar, R.string.catalog_title, R.drawable.ic_home, R.drawable.ic_home_filled,
                    new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            navigation.openLocalStoreTab(router);
                        }

                    });


            // The home tab gets the star outline and the filled star as its two icons.
            addTab(R.id.tab_home, NavigationController.NavigationButton.HOME, context, navigationBar, R.string.navigation_home, R.drawable.ic_outline_star_border_24, R.drawable.ic_baseline_star_24,
                    new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            navigation.openHomeTab(router);
                        }

                    });


            addTab(R.id.tab_my_library, NavigationController.NavigationButton.MY_LIBRARY, context, navigationBar, R.string.navigation_my_library, R.drawable.ic_mylibrary, R.drawable.ic_mylibrary_filled,
                    new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            navigation.openLibrary(router);
                        }

                    });


            // More uses one drawable for both states and opens the signup activity class through
            // the navigation's navigator.
            addTab(R.id.tab_more, NavigationController.NavigationButton.MORE, context, navigationBar, R.string.navigation_more, R.drawable.ic_more, R.drawable.ic_more,
                    new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            ActivityRegistry registry = navigation;
                            registry.openActivity(router, registry.navigator.getSignupActivityClass());
                        }

                    });

    }


    @Override
    public TabTitleProvider getDefaultTitles() {
        return titles;
    }
}
