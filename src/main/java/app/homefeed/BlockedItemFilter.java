package app.homefeed;

import feeditems.FeedItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BlockedItemFilter<T, R> implements yl.h_2 {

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
