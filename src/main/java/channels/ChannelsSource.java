/*
 * Exposes channel list items as observable resource state; refresh asks for them to be loaded
 * again.
 */
package channels;

import androidx.lifecycle.LiveData;

import channellist.ChannelItem;

import java.util.List;

import app.core.Resource;

public interface ChannelsSource
{
    LiveData<Resource<List<ChannelItem<?>>>> getChannels();
    
    void refresh();
}
