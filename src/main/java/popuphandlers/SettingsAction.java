package popuphandlers;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleContextPopup;

import menu.MenuItem2;

/**
 * The settings entry of a page menu: closes the menu and opens the settings.
 */
public final class SettingsAction implements MenuItem2.OnItemClickListener {
    public final ArticleContextPopup popup;

    public SettingsAction(ArticleContextPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(View view, MenuItem2 item, int position) {
        popup.dismiss();
        popup.actionListener.openSettings();
    }
}
