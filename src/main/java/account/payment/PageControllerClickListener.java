/*
 * Opens a publication page through the controller's page controller, passing the dialog router and
 * the item's cid and title.
 */
package account.payment;

import android.view.View;

import com.evsanor.pressreader.android.core.catalog.Publication;

public final class PageControllerClickListener implements View.OnClickListener {
    public final ManageServicesController controller;
    public final Publication item;

    @Override
    public final void onClick(View it) {
        // The router is fetched from the controller at click time, while the item is the one given
        // at construction.
        this.controller.getPageController().openPublication(this.controller.getDialogRouter(), this.item.cid, this.item.title);
    }

    public PageControllerClickListener(ManageServicesController controller, Publication item) {
        this.controller = controller;
        this.item = item;
    }
}
