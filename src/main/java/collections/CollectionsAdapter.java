package collections;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import collectiondata.CollectionList;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import com.thanthi.dtnext.dtnextapplication.R;

import e7.p_2;

public final class CollectionsAdapter extends RecyclerView.f_2 {

    /**
     * Starts empty, so getItemCount is 0 until CollectionsObserver assigns real data.
     */
    public CollectionList collections = new CollectionList(0, 0);

    public OnCollectionClickListener listener;

    @Override
    public int getItemCount() {
        return this.collections.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.b0_2 viewHolder, int position) {
        CollectionViewHolder collectionViewHolder2 = (CollectionViewHolder) viewHolder;
        p_2.e(collectionViewHolder2, "holder");

        Collection collection = this.collections.get(position);
        p_2.d(collection, "collection");
        String profileId = this.collections.profileId;
        p_2.d(profileId, "collections.profileId");
        OnCollectionClickListener listener = this.listener;
        p_2.e(collection, "collection");
        p_2.e(profileId, "profileId");
        TextView titleView = collectionViewHolder2.titleView;
        p_2.d(titleView, "title");
        titleView.setText(collection.title);
        // A new listener is set on every bind because holders are recycled across positions. If
        // listener is null, clicks do nothing.
        collectionViewHolder2.itemView.setOnClickListener(new CollectionClickListener(listener, collection, profileId));
    }

    @Override
    public RecyclerView.b0_2 onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        p_2.e(viewGroup, "parent");

        // attachToRoot is false because RecyclerView attaches item views itself. The parent is
        // passed only so the layout parameters resolve.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.collections_item, viewGroup, false);
        p_2.d(view, "view");
        return new CollectionViewHolder(view);
    }

    public interface OnCollectionClickListener {
        void onCollectionClick(Collection collection, String profileId);
    }
}
