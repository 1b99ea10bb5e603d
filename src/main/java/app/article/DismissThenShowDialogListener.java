/*
 * On a menu item click, dismisses the article context popup and then shows a new OptionsDialog
 * built on the popup's themed context.
 */
package app.article;

import android.view.View;

import app.bookmark.edit.OptionsDialog;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleContextPopup;
import menu.MenuItem2;

public class DismissThenShowDialogListener implements MenuItem2.OnItemClickListener {

    public final ArticleContextPopup host;

    public DismissThenShowDialogListener(ArticleContextPopup host) {
        this.host = host;
    }

    @Override
    public void onItemClick(View view, MenuItem2 menuItem, int position) {
        host.dismiss();
        // The themed context is still read from the popup after it has been dismissed.
        new OptionsDialog(host.themedContext)
                .show();
    }
}
