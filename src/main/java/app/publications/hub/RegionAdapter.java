/*
 * Lists regions as text rows with a title and an item count, inflating the language item layout.
 * Each bind attaches a RegionClickListener. No filter is kept, so a tap reports only the region to
 * the optional listener.
 */
package app.publications.hub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.model.Region;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.List;

public final class RegionAdapter extends RecyclerView.Adapter {

    public final List<Region> regions;
    /**
     * Read at tap time; when it is null, taps are ignored.
     */
    public RegionSelectionListener listener;
    public RegionAdapter(List<Region> list) {

        this.regions = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.local_store_language_item, viewGroup, false);

        return new RegionViewHolder(inflate);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        RegionViewHolder regionViewHolder = (RegionViewHolder) viewHolder;
        Region region = this.regions.get(i);
        TextView textView = regionViewHolder.title;
        textView.setText(region.getTitle());
        TextView textView2 = regionViewHolder.count;
        // String.valueOf turns the count into text, so setText does not take it as a string
        // resource id.
        textView2.setText(String.valueOf(region.getItemsCount()));
        // A fresh listener on each bind keeps the click tied to the region now at this position.
        viewHolder.itemView.setOnClickListener(new RegionClickListener(regionViewHolder,region));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.regions.size();
    }

    public interface RegionSelectionListener {
        void onRegionSelected(Region region);
    }

    /**
     * An inner class, so the click listener reaches this adapter's listener through the holder.
     */
    public final class RegionViewHolder extends RecyclerView.ViewHolder {

        public final RegionAdapter adapter;

        public final TextView count;

        public final TextView title;

        public RegionViewHolder(View view) {
            super(view);
            this.adapter = RegionAdapter.this;
            this.title = (TextView) view.findViewById(R.id.title);
            this.count = (TextView) view.findViewById(R.id.count);
        }
    }
}
