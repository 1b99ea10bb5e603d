/*
 * Switches a FlowBlockListView's reading mode on click: kind 0 selects PageSlider and any other
 * kind selects PageView.
 */
package app.feed.callbacks;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.flows.FlowBlockListView;

import java.util.Objects;

import signals.ReadingModes;

public final class ReadingModeClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; only 0 is treated specially, so every other value behaves alike.
     */
    public final int kind;
    public final FlowBlockListView view;

    public ReadingModeClickListener(FlowBlockListView flowBlockListView, int i) {
        this.kind = i;
        this.view = flowBlockListView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                FlowBlockListView flowBlockListView = this.view;
                Objects.requireNonNull(flowBlockListView);
                flowBlockListView.setViewMode(ReadingModes.ViewMode.PageSlider);
                return;
            default:
                FlowBlockListView flowBlockListView2 = this.view;
                Objects.requireNonNull(flowBlockListView2);
                flowBlockListView2.setViewMode(ReadingModes.ViewMode.PageView);
                return;
        }
    }
}
