/*
 * Turns a selected tag into a HomeFeedSection and passes it to callbacks.onSectionSelected, so the
 * feed receives a tag choice from the panel as a section selection.
 */
package app.homefeed2;

import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;
import com.evsanor.pressreader.android.reading.nativeflow.views.TagsPanel;

import app.feed.callbacks.ReadingFlowListener;
import app.reading2.Tag;

public final class TagsListener implements TagsPanel.Listener {

    public final ReadingFlowListener callbacks;

    public TagsListener(ReadingFlowListener callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void onSectionSelected(final Tag tag) {
        callbacks.onSectionSelected(new HomeFeedSection(tag));
    }
}
