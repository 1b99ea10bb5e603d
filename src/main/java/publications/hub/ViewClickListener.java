/*
 * On click, it calls PublicationDetailsController.showMoreMenu with the owner and the clicked
 * view, so the menu is tied to the view that was tapped.
 */
package publications.hub;

import android.view.View;

public final class ViewClickListener implements View.OnClickListener {
    public final PublicationDetailsController owner;

    @Override
    public final void onClick(View view) {
        PublicationDetailsController publicationDetailsController = owner;
        PublicationDetailsController.showMoreMenu(publicationDetailsController, view);
    }

    public ViewClickListener(PublicationDetailsController publicationDetailsController) {
        this.owner = publicationDetailsController;
    }
}
