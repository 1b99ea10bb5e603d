package app.navigation2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bluelinelabs.conductor.Router;

/**
 * Bottom navigation bar of the main screen. Subclasses decide which tabs exist in addTabs; each
 * tab is a labelled icon that shows its filled icon while selected and runs its click listener.
 */
public abstract class NavigationController {

    /** The bar the tabs were last added to, or null before setupUiInteractions. */
    public ViewGroup navigationBar;

    /** The side menu of the navigation, when it has one; null for a navigation with only the bar. */
    public NavigationMenu navigationMenu;

    public abstract TitleProvider getTitleProvider();

    /** Whether the configuration leaves at least one tab to show. */
    public boolean hasVisibleTabs() {
        return true;
    }

    public abstract void addTabs(Router router, Router secondaryRouter, Context context, ViewGroup navigationBar);

    /**
     * Replaces the tabs of navigationBar with the ones this navigation defines. With no visible
     * tabs the bar is left empty.
     */
    public void setupUiInteractions(Router router, Router secondaryRouter, Context context, ViewGroup navigationBar) {
        this.navigationBar = navigationBar;
        navigationBar.removeAllViews();
        if (hasVisibleTabs()) {
            addTabs(router, secondaryRouter, context, navigationBar);
        }
    }

    /** The bar is shown only when it holds at least one tab. */
    public boolean isNavigationBarEnabled() {
        return navigationBar != null && navigationBar.getChildCount() > 0;
    }

    /**
     * Adds one tab at the end of the bar. A click selects the tab first, then runs onClick.
     */
    public void addTab(int id, NavigationButton button, Context context, ViewGroup navigationBar,
                       int titleRes, int iconRes, int selectedIconRes, View.OnClickListener onClick) {
        // A NavigationBarButton, as the screens that look for their button in the bar cast the tabs to it.
        TextView tab = new com.evsanor.pressreader.android.view.NavigationBarButton(context, button, titleRes, iconRes, null);
        tab.setId(id);
        tab.setTag(new Tab(button, iconRes, selectedIconRes));
        tab.setText(titleRes);
        tab.setContentDescription(getTitleProvider().getTitle(button));
        tab.setGravity(Gravity.CENTER);
        tab.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        tab.setOnClickListener(view -> {
            select(button);
            onClick.onClick(view);
        });
        if (navigationBar instanceof LinearLayout) {
            navigationBar.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        } else {
            navigationBar.addView(tab);
        }
    }

    /** A screen that belongs to a tab marks it when it is shown. */
    public void selectButton(com.bluelinelabs.conductor.Controller controller, NavigationButton button) {
        select(button);
    }

    /** The form that names the screen being shown, as selectButton. */
    public void select(com.bluelinelabs.conductor.Controller controller, NavigationButton button) {
        selectButton(controller, button);
    }

    /** Marks the tab of button as selected and every other tab of the bar as not selected. */
    public void select(NavigationButton button) {
        if (navigationBar == null) {
            return;
        }
        for (int i = 0; i < navigationBar.getChildCount(); i++) {
            View child = navigationBar.getChildAt(i);
            if (child instanceof TextView && child.getTag() instanceof Tab) {
                Tab tab = (Tab) child.getTag();
                boolean selected = tab.button == button;
                child.setSelected(selected);
                ((TextView) child).setCompoundDrawablesWithIntrinsicBounds(0, selected ? tab.selectedIconRes : tab.iconRes, 0, 0);
            }
        }
    }

    /** What a tab view carries: its button and both of its icons. */
    public static final class Tab {
        public final NavigationButton button;
        public final int iconRes;
        public final int selectedIconRes;

        public Tab(NavigationButton button, int iconRes, int selectedIconRes) {
            this.button = button;
            this.iconRes = iconRes;
            this.selectedIconRes = selectedIconRes;
        }
    }

    public interface TitleProvider {
        String getTitle(NavigationButton button);
    }

    public enum NavigationButton {
        HOME,
        MY_LIBRARY,
        MORE,
        LOCAL_STORE,
        BOOKMARKS,
        BOOKMARKS_ANON,
        HOTSPOT_MAP,
        ACCOUNTS,
        ACCOUNTS_TABLET,
        SETTINGS,
        ABOUT,
        BLOG,
        HELP_CENTER,
        SIGNIN,
        EXIT
    }
}
