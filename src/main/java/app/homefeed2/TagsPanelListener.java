/*
 * Forwards a tag picked in a TagsPanel to the reading flow listener as a HomeFeedSection for that
 * tag, building a new section for each selection.
 */
package app.homefeed2;

import app.feed.callbacks.ReadingFlowListener;
import app.reading2.Tag;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;
import com.evsanor.pressreader.android.reading.nativeflow.views.TagsPanel;

public final class TagsPanelListener implements TagsPanel.OnTagSelectedListener {
    @Override
    public final void onTagSelected(Tag tag) {
        this.listener.onSectionSelected(new HomeFeedSection(tag));
    }

    public TagsPanelListener(ReadingFlowListener listener) {
        this.listener = listener;
    }

    public final ReadingFlowListener listener;
}
