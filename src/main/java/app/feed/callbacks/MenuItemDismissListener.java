/*
 * Handles a menu item click on a FlowBlockListView, then closes the view's popup; the clicked
 * view, item and position are ignored.
 */
package app.feed.callbacks;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.flows.FlowBlockListView;

import menu.MenuItem2;

public final class MenuItemDismissListener implements MenuItem2.OnItemClickListener {
    public final FlowBlockListView view;

    public MenuItemDismissListener(FlowBlockListView flowBlockListView) {
        this.view = flowBlockListView;
    }

    @Override // menu.MenuItem2.OnItemClickListener
    public final void onItemClick(View view, MenuItem2 menuItem, int i) {
        FlowBlockListView flowBlockListView = this.view;
        flowBlockListView.handleMenuItemClick();
        // Dismissed after the click is handled; popup must be non-null at this point.
        flowBlockListView.popup.dismiss();
    }
}
