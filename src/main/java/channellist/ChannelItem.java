package channellist;

import com.evsanor.pressreader.android.core.catalog.Publication;

/**
 * An entry of the channels list: a section header with its title, or a channel, which is a
 * publication the user can pick.
 */
public abstract class ChannelItem<T> {
    public final T value;

    ChannelItem(T value) {
        this.value = value;
    }

    public static final class Header extends ChannelItem<String> {
        public Header(String title) {
            super(title);
        }
    }

    public static final class Channel extends ChannelItem<Publication> {
        public Channel(Publication publication) {
            super(publication);
        }
    }
}
