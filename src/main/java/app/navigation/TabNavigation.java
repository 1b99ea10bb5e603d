/*
 * Builds the bottom navigation tabs from the app configuration and wires each tab's click to the
 * shared MainNavigation. Without custom navigation a standard set is shown. With it, the tabFlags
 * decide exit, home, library and more, the local store tab depends on isLocalStoreEnabled and
 * bookmarks is added unconditionally. The exit tab posts a SessionEvent on the event bus instead
 * of navigating, and every other listener captures the router given to addTabs.
 */
package app.navigation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bluelinelabs.conductor.Router;
import com.thanthi.dtnext.dtnextapplication.R;

import app.handlers.IdleTimeoutActivity;
import app.navigation2.ActivityRegistry;
import app.navigation2.NavigationController;
import deviceid.AppConfig;
import bus.EventBus;

public class TabNavigation extends NavigationController {
    public final AppConfig appConfig;
    public final MainNavigation navigation;
    /**
     * The default title source; getTitleProvider reaches it through getDefaultTitles, which
     * subclasses can override.
     */
    public final TabTitleProvider titleProvider;

    public TabNavigation(AppConfig appConfiguration, MainNavigation navigation) {
        this.appConfig = appConfiguration;
        this.navigation = navigation;
        this.titleProvider = new TabTitleProvider();
    }


    @Override
    public TitleProvider getTitleProvider() {
        return getDefaultTitles();
    }

    @Override
    public boolean hasVisibleTabs() {
        // Without custom navigation there is always a tab. With it, the bookmarks tab is still
        // always added, even when all six tab flags are off.
        if (appConfig.navigationFlags.customNavigation) {
            AppConfig.TabFlags tabFlags = appConfig.tabFlags;
            if (!tabFlags.showExit && !tabFlags.showHome && !tabFlags.showLocalStore &&
                    !tabFlags.showLibrary && !tabFlags.showSignIn && !tabFlags.showMore) {
                return true;
            }
        }
        return true;
    }

    @Override
    public void addTabs(
            Router router, Router secondaryRouter,
            Context context, ViewGroup navigationBar) {
        // Tabs are added in the order exit, home, local store, library, bookmarks, more. Without custom
        // navigation, home, library and more are always added.
        boolean isCustomNavigation = appConfig.navigationFlags.customNavigation;

        // Exit exists only under custom navigation with showExit set, and its click goes to the
        // shared EventPostClickListener.
        if (isCustomNavigation && appConfig.tabFlags.showExit) {
            addTab(R.id.tab_exit, NavigationController.NavigationButton.EXIT, context, navigationBar,
                    R.string.sdk_exit_button_text, R.drawable.ic_m_sdk_exit, R.drawable.ic_m_sdk_exit,
                    EventPostClickListener.INSTANCE);
        }

        if (!isCustomNavigation || appConfig.tabFlags.showHome) {
            addTab(R.id.tab_home, NavigationController.NavigationButton.HOME, context, navigationBar,
                    R.string.navigation_home, R.drawable.ic_home,
                    R.drawable.ic_home_filled,
                    new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            navigation.openHomeTab(router);
                        }

                    });
        }


        // Unlike the other flag-driven tabs, local store does not look at customNavigation and
        // follows only isLocalStoreEnabled.
        if (appConfig.isLocalStoreEnabled()) {
            addTab(R.id.tab_local_store, NavigationController.NavigationButton.LOCAL_STORE, context, navigationBar,
                    R.string.catalog_title, R.drawable.ic_search,
                    R.drawable.ic_search,
                    new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            navigation.openLocalStoreTab(router);
                        }

                    });
        }


        if (!isCustomNavigation || appConfig.tabFlags.showLibrary) {
            addTab(R.id.tab_my_library, NavigationController.NavigationButton.MY_LIBRARY, context, navigationBar,
                    R.string.navigation_my_library, R.drawable.ic_mylibrary,
                    R.drawable.ic_mylibrary_filled,
                    new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            // Library clicks go through openLibrary, which opens the login
                            // activity, the library flow or the main activity, depending on the
                            // config and the router.
                            navigation.openLibrary(router);
                        }

                    });
        }


        // The reader's bookmarks (the clip flow): the tab that NewsFeedController marks in its
        // Bookmarks mode.
        addTab(R.id.tab_bookmarks, NavigationController.NavigationButton.BOOKMARKS, context, navigationBar,
                R.string.saved_articles, R.drawable.ic_bookmark, R.drawable.ic_bookmark_filled,
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        navigation.openBookmarks(router);
                    }
                });

        // More appears if either showSignIn or showMore is set, and in both cases its click opens
        // the signup activity class.
        if (!isCustomNavigation || appConfig.tabFlags.showSignIn || appConfig.tabFlags.showMore) {
            addTab(R.id.tab_more, NavigationController.NavigationButton.MORE, context, navigationBar,
                    R.string.navigation_more, R.drawable.ic_more,
                    R.drawable.ic_more,
                    new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            ActivityRegistry registry = navigation;
                            registry.openActivity(router, registry.navigator.getSignupActivityClass());
                        }

                    });

        }


    }


    /**
     * Subclasses can override this to supply their own provider, as TabBar does.
     */
    public TabTitleProvider getDefaultTitles() {
        return this.titleProvider;
    }

    /**
     * A stateless listener kept as one shared instance; each click posts a new
     * IdleTimeoutActivity.SessionEvent on the global bus.
     */
    private static final class EventPostClickListener implements View.OnClickListener {
        public static final TabNavigation.EventPostClickListener INSTANCE = new TabNavigation.EventPostClickListener();

        @Override
        public final void onClick(View it) {
            EventBus bus = EventBus.instance;
            bus.post(new IdleTimeoutActivity.SessionEvent());

        }
    }
}
