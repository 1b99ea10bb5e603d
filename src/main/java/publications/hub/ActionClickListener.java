/*
 * Click handler that passes a tap on the action button straight to the publication details view
 * model.
 */
package publications.hub;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Details screen whose view model handles the tap.
     */
    public final PublicationDetailsController host;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PublicationDetailsController.getViewModel(this.host).onActionButtonClick();
    }

    public ActionClickListener(PublicationDetailsController publicationDetailsController) {
        this.host = publicationDetailsController;
    }
}
