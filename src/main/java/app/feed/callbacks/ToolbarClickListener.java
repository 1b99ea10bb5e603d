/*
 * Handles clicks on a FlowBlockListView's toolbar, choosing the action by a kind fixed when the
 * listener is built.
 */
package app.feed.callbacks;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.flows.FlowBlockListView;
import com.thanthi.dtnext.dtnextapplication.R;

import app.bookmark.edit.OptionsDialog;
import publications.home.ListPopup;

/**
 * Kind 0 forwards a settings request to the view's listener; any other kind opens the reading
 * options dialog.
 */
public final class ToolbarClickListener implements View.OnClickListener {
    public final int kind;
    public final FlowBlockListView view;

    public ToolbarClickListener(FlowBlockListView flowBlockListView, int i) {
        this.kind = i;
        this.view = flowBlockListView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // The request goes to the view's imageProvider, which must be set before the
                // click.
                this.view.imageProvider.onSettingsRequested();
                return;
            default:
                FlowBlockListView flowBlockListView = this.view;
                flowBlockListView.findViewById(R.id.toolbar_toc);
                ListPopup listPopup = flowBlockListView.popup;
                // No popup may exist yet, so it is closed only when present, before the dialog
                // opens.
                if (listPopup != null) {
                    listPopup.dismiss();
                }
                new OptionsDialog(flowBlockListView.getContext()).show();
                return;
        }
    }
}
