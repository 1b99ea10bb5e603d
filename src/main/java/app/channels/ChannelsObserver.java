/*
 * Pushes each channel resource into the owning controller. The resource's data becomes the list
 * adapter's items, and the loading view is bound to the resource along with the empty-result text.
 */
package app.channels;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.view.LoadingStatusView;
import com.thanthi.dtnext.dtnextapplication.R;

import app.channels.adapter.ChannelsAdapter;
import app.core.Resource;

import channellist.ChannelItem;

import loading.LoadingStatusBinder;

import java.util.List;

public final class ChannelsObserver<T> implements Observer {

    public final ChannelsFragment owner;

    public ChannelsObserver(final ChannelsFragment owner) {
        super();

        this.owner = owner;
    }

    @Override
    public void onChanged(Object t) {
        // The value must be a Resource whose data is a list of channel items. Any other type
        // throws ClassCastException.
        Resource resource = (Resource) t;
        Object o = resource.getData();

        final ChannelsFragment fragment = owner;

        List<ChannelItem<?>> channels = (List<ChannelItem<?>>) o;

        RecyclerView recyclerView = fragment.channelsList;

        if(recyclerView != null) {

            RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();

            // An adapter of any other type, or none, is treated as missing. The first update then
            // installs a ChannelsAdapter with the selection listener, and later updates only
            // replace its items.
            if(!(adapter instanceof ChannelsAdapter)) {
                adapter = null;
            }

            ChannelsAdapter castAdapter = (ChannelsAdapter) adapter;
            if(castAdapter == null) {
                ChannelsAdapter c = new ChannelsAdapter();
                c.setItems(channels);
                c.itemListener = new NewspaperSelectListener(fragment);
                recyclerView.setAdapter(c);
            } else {

                castAdapter.setItems(channels);
            }
        }

        // Skipped once the view is destroyed and loadingView has been nulled.
        LoadingStatusView loadingStatusView = fragment.loadingView;

        if(loadingStatusView != null) {
            LoadingStatusBinder.bind(resource, loadingStatusView, null,
                    fragment.getString(R.string.channels_empty_result));
        }

    }
};
