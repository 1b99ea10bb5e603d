/*
 * Reloads the collection through the model when the loading status view's retry button is clicked.
 */
package app.collection;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    public final CollectionController controller;

    public RetryClickListener(CollectionController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        CollectionController.getModel(controller).refresh();
    }
}
