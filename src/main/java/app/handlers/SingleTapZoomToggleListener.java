/*
 * Menu item listener that closes the popup, flips the single-tap zoom setting in memory and in
 * preferences, saves the current page on the library entry and recreates the view.
 */
package app.handlers;

import android.view.View;

import com.evsanor.pressreader.android.NewspaperView;

import deviceid.UserSettings;
import menu.MenuItem2;
import prefs.PreferenceUtils;
import publications.home.ListPopup;

public final class SingleTapZoomToggleListener implements MenuItem2.OnItemClickListener
{

    public final NewspaperView newspaperView;
    public final ListPopup popup;

    public SingleTapZoomToggleListener(NewspaperView newspaperview, ListPopup listpopup)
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
        
        boolean bFlag = usersettings.singleTapZoom;
        usersettings.singleTapZoom = bFlag = !bFlag;
        PreferenceUtils.putBoolean(usersettings.preferences, "single_tap_zoom", bFlag);
        
        // The entry is looked up by the intent's issue_id extra, so the extras must hold that key
        // and the library must know the issue; the page is written before recreate() discards this
        // view.
        newspaperview.myLibrary.getItem(newspaperview.getIntent().getExtras().getString("issue_id"))
                .setCurrentPage(newspaperview.libraryItem.currentPage);
        
        newspaperview.recreate();
    }
}
