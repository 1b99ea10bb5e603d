/*
 * Menu item listener that closes the popup and toggles the smart zoom preference, then invalidates
 * the current page view so it redraws.
 */
package app.handlers;

import android.view.View;

import com.evsanor.pressreader.android.NewspaperView;

import deviceid.UserSettings;
import menu.MenuItem2;
import publications.home.ListPopup;

public final class SmartZoomToggleListener implements MenuItem2.OnItemClickListener
{

    public final NewspaperView newspaperView;
    public final ListPopup popup;

    public SmartZoomToggleListener(NewspaperView newspaperview, ListPopup listpopup)
    {
        newspaperView = newspaperview;
        popup = listpopup;
    }

    @Override
    public final void onItemClick(View view, MenuItem2 action, int i) {
        NewspaperView newspaperview = newspaperView;
        ListPopup listpopup = popup;
        String s = NewspaperView.pendingArticleTitle;
        newspaperview.dismissPopup(listpopup);
        UserSettings usersettings = newspaperview.userSettings;
        // Only the stored preference is written; the new value is the negation of what isSmartZoom
        // reports now, and nothing is redrawn when there is no current page view.
        boolean flag = !usersettings.isSmartZoom();
        usersettings.preferences.edit().putBoolean("smart_zoom", flag).apply();
        View view1 = newspaperview.getCurrentPageView();
        if(view1 != null)
            view1.invalidate();
    }
}
