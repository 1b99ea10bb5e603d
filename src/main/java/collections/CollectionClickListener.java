/*
 * Per-row click handler that passes the collection and profile id captured at bind time to the
 * adapter's listener.
 */
package collections;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

public final class CollectionClickListener implements View.OnClickListener {
    public final CollectionsAdapter.OnCollectionClickListener listener;
    public final Collection collection;
    public final String profileId;

    public CollectionClickListener(CollectionsAdapter.OnCollectionClickListener listener, Collection collection, String profileId) {
        this.listener = listener;
        this.collection = collection;
        this.profileId = profileId;
    }

    @Override
    public final void onClick(View view) {
        CollectionsAdapter.OnCollectionClickListener onCollectionClickListener = this.listener;
        // The adapter's listener may be unset; a click then does nothing instead of failing.
        if (onCollectionClickListener != null) {
            onCollectionClickListener.onCollectionClick(this.collection, this.profileId);
        }
    }
}
