/*
 * Shows a flat list of ChannelItem entries in a RecyclerView. getItemViewType sorts each entry
 * into one of two kinds, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills the holder's single title view. The entries live in items, which setItems replaces all at
 * once before redrawing. itemListener can be set or changed at any time, because the click handler
 * reads it on each tap.
 */
package app.channels.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import channellist.ChannelItem;

import com.evsanor.pressreader.android.core.catalog.Publication;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The channels list: section headers and the channels under them. A tap on a channel goes to
 * itemListener.
 */
public final class ChannelsAdapter extends RecyclerView.Adapter<ChannelsAdapter.ChannelViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CHANNEL = 1;

    public final List<ChannelItem<?>> items = new ArrayList<>();
    public ItemListener itemListener;

    public interface ItemListener {
        void onNewspaperSelected(Publication newspaper);
    }

    /** Replaces the entries; null leaves the list empty. */
    public void setItems(List<ChannelItem<?>> channels) {
        items.clear();
        if (channels != null) {
            items.addAll(channels);
        }
        // Every row is redrawn, since no finer change set is worked out.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only Header entries get the header type, and every other entry is laid out as a channel
        // row.
        return items.get(position) instanceof ChannelItem.Header ? TYPE_HEADER : TYPE_CHANNEL;
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts need a view with id title, because the holder looks it up whatever the
        // type.
        int layout = viewType == TYPE_HEADER ? R.layout.channel_header : R.layout.oem_channels_item;
        return new ChannelViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {
        ChannelItem<?> item = items.get(position);
        if (item instanceof ChannelItem.Channel) {
            Publication newspaper = ((ChannelItem.Channel) item).value;
            holder.title.setText(newspaper.getTitle());
            // The listener is read when the row is tapped, not when it is bound, so a listener set
            // later still gets the tap. With none set, the tap does nothing.
            holder.itemView.setOnClickListener(view -> {
                if (itemListener != null) {
                    itemListener.onNewspaperSelected(newspaper);
                }
            });
        } else {
            // Header rows show their own value as text and take no clicks.
            holder.title.setText(((ChannelItem.Header) item).value);
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class ChannelViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public ChannelViewHolder(View view) {
            super(view);
            this.title = view.findViewById(R.id.title);
        }
    }
}
