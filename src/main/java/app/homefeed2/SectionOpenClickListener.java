/*
 * Click handler that opens a section by passing the captured model's section to the reading flow
 * listener's onSectionSelected.
 */
package app.homefeed2;

import android.view.View;

import app.feed.callbacks.ReadingFlowListener;
import app.feeditems.ContinueReadingSectionModel;

public final class SectionOpenClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        ReadingFlowListener flowListener = this.listener;
        // The section is read when the click happens, not when the listener is built.
        flowListener.onSectionSelected(this.item.section);
    }

    public SectionOpenClickListener(ReadingFlowListener listener, ContinueReadingSectionModel item) {
        this.listener = listener;
        this.item = item;
    }

    public final ReadingFlowListener listener;
    public final ContinueReadingSectionModel item;
}
