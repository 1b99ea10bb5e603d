/*
 * Mapping step that drops feed items whose type is 8 from a loaded page, but only while the owning
 * bookmark feed's firstPage flag is set; in every other case all items pass through in their
 * original order.
 */
package app.homefeed;

import feed.FeedItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import io.reactivex.rxjava3.functions.Function;

public final class BlockedItemFilter<T, R> implements Function {

    public final FeedResponseMapper responseMapper;

    @Override
    public Object apply(Object it) {
        Iterable items = (List) it;
        ArrayList destination = new ArrayList<>();

        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            FeedItem item = (FeedItem) element;

            boolean keepItem = true;
            // The flag is read through the mapper that built this filter, so it reflects the
            // feed's current value; when it is false, keepItem stays true.
            if (responseMapper.feed.firstPage) {
                int type = item.getType();
                keepItem = type == 8 ? false : true;
            }

            if (keepItem) {
                destination.add(element);
            }
        }
        return destination;
    }

    public BlockedItemFilter(FeedResponseMapper responseMapper) {
        this.responseMapper = responseMapper;
    }
}
