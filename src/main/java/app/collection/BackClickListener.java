/*
 * Handles a click on the collection toolbar's back button by passing it to the controller's router
 * as a back action.
 */
package app.collection;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {
    public final CollectionController controller;

    public BackClickListener(CollectionController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        controller.getRouter().handleBack();
    }
}
