/*
 * Shows a popup menu when the button is clicked. The menu lists the owner's menuItems and is
 * anchored to the owner's moreButton. The shown popup is then stored on the owner as popupMenu.
 */
package publications.hub;

import android.view.View;
import android.widget.ImageButton;

import menu.MenuAdapter;
import publications.home.ListPopup;

public final class ButtonClickListener implements View.OnClickListener {
    public final ImageButton button;
    public final PublicationDetailsController owner;

    @Override
    public final void onClick(View view) {
        PublicationDetailsController controller = owner;
        ListPopup menu = ListPopup.create(button.getContext());
        menu.setAdapter(new MenuAdapter(button.getContext(), owner.menuItems));
        menu.anchorView = owner.moreButton;
        menu.setDropDownGravity(16);
        menu.show();

        // Stored only after show(). Each click builds a new popup and replaces the owner's
        // reference to the previous one.
        controller.popupMenu = menu;
    }

    public ButtonClickListener(ImageButton imageButton, PublicationDetailsController controller) {
        this.button = imageButton;
        this.owner = controller;
    }
}
