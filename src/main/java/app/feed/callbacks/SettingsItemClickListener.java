/*
 * Opens the reading options dialog from a popup menu item of a FlowBlockListView, then closes that
 * popup.
 */
package app.feed.callbacks;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.flows.FlowBlockListView;

import java.util.Objects;

import app.bookmark.edit.OptionsDialog;
import menu.MenuItem2;

public final class SettingsItemClickListener implements MenuItem2.OnItemClickListener {
    /**
     * Typed Object but always a FlowBlockListView, since the only constructor takes one;
     * onItemClick casts it back.
     */
    public final Object view;

    public SettingsItemClickListener(FlowBlockListView flowBlockListView) {
        this.view = flowBlockListView;
    }

    @Override // menu.MenuItem2.OnItemClickListener
    public final void onItemClick(View view, MenuItem2 menuItem, int i) {
        FlowBlockListView flowBlockListView = (FlowBlockListView) this.view;
        Objects.requireNonNull(flowBlockListView);
        new OptionsDialog(flowBlockListView.getContext()).show();
        // The popup is dismissed after the dialog is shown and must be non-null here.
        flowBlockListView.popup.dismiss();
    }
}
