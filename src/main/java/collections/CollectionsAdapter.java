/*
 * Shows a CollectionList as a RecyclerView of title rows. The list and the click listener are
 * public fields that CollectionsObserver replaces before calling notifyDataSetChanged. Each bind
 * attaches a fresh click listener that carries the row's collection and the list's shared profile
 * id to OnCollectionClickListener. CollectionHolder is a separate holder type that this adapter
 * does not create.
 */
package collections;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import com.thanthi.dtnext.dtnextapplication.R;

import kotlin.jvm.internal.Intrinsics;

public final class CollectionsAdapter extends RecyclerView.Adapter {

    /**
     * Starts as an empty list, so getItemCount is valid before any data arrives.
     */
    public CollectionList collections = new CollectionList(0, 0);

    public OnCollectionClickListener listener;

    @Override
    public int getItemCount() {
        // The row count follows the current list, so replacing the field must be followed by a
        // notify call.
        return this.collections.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CollectionViewHolder collectionViewHolder2 = (CollectionViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(collectionViewHolder2, "holder");

        Collection collection = this.collections.get(position);
        Intrinsics.checkNotNullExpressionValue(collection, "collection");
        String profileId = this.collections.profileId;
        Intrinsics.checkNotNullExpressionValue(profileId, "collections.profileId");
        OnCollectionClickListener listener = this.listener;
        Intrinsics.checkNotNullParameter(collection, "collection");
        Intrinsics.checkNotNullParameter(profileId, "profileId");
        TextView titleView = collectionViewHolder2.titleView;
        Intrinsics.checkNotNullExpressionValue(titleView, "title");
        titleView.setText(collection.name);
        // A new listener is made on every bind because holders are recycled; a listener set once
        // at creation would keep pointing at an earlier row's collection.
        collectionViewHolder2.itemView.setOnClickListener(new CollectionClickListener(listener, collection, profileId));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");

        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.collections_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new CollectionViewHolder(view);
    }

    /**
     * Receives the chosen collection together with the profile id of the list it came from.
     */
    public interface OnCollectionClickListener {
        void onCollectionClick(Collection collection, String profileId);
    }

    /**
     * A collection row that loads the collection's description: progressView shows until the
     * description's HTML arrives in descriptionView.
     */
    public static class CollectionHolder extends RecyclerView.ViewHolder {
        public final View progressView;
        public final TextView descriptionView;

        public CollectionHolder(View itemView, View progressView, TextView descriptionView) {
            super(itemView);
            this.progressView = progressView;
            this.descriptionView = descriptionView;
        }
    }
}
