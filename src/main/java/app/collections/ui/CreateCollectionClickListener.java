/*
 * Click handler for the create-collection row that posts CollectionEvent(1, null) on the event
 * bus. The holder it receives is not stored.
 */
package app.collections.ui;

import android.view.View;

import app.collections.events.CollectionEvent;
import bus.EventBus;

public class CreateCollectionClickListener implements View.OnClickListener {
    public CreateCollectionClickListener(BookmarkCollectionsAdapter.LabelViewHolder labelViewHolder) {

    }

    @Override
    public void onClick(View view) {
        EventBus.instance.post(new CollectionEvent(1, null));
    }
}
