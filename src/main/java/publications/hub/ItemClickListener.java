/*
 * Handles a menu item click for a PublicationDetailsController: it dismisses the controller's open
 * popup, if there is one, and then reopens the more menu anchored on the controller's more button.
 */
package publications.hub;

import android.view.View;
import android.widget.ImageButton;

import menu.MenuItem2;
import publications.home.ListPopup;

public final class ItemClickListener implements MenuItem2.OnItemClickListener {
    @Override
    public final void onItemClick(View view, MenuItem2 item, int position) {
        PublicationDetailsController fragment = this.owner;
        ListPopup popup = fragment.popupMenu;
        // The popup field is null when no popup is open, and then the menu is simply opened.
        if (popup != null) {
            popup.dismiss();
        }

        ImageButton moreButton = fragment.moreButton;
        PublicationDetailsController.showMoreMenu(fragment, moreButton);
    }

    public ItemClickListener(PublicationDetailsController fragment) {
        this.owner = fragment;
    }

    public final PublicationDetailsController owner;
}
