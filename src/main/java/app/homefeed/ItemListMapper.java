package app.homefeed;

import app.catalog.TaskCallable;
import app.core.NetworkUtils;

import java.util.List;
import java.util.Objects;

/**
 * One mapper for two source types, chosen by constructor. kind 0 casts source to CategoryFeed and
 * any other value to HomeFeedProvider.
 */
public final class ItemListMapper implements yl.h_2 {

    public final List items;
    public final Object source;
    public final int kind;

    @Override
    public final Object apply(Object o) {

        switch(kind) {
            case 0: {
                CategoryFeed feed = (CategoryFeed) source;
                List list = (List) o;
                vl.p_2 result;
                // Offline, the list passes through unchanged and a null list throws "item is
                // null". Online, it is combined with items in a TaskCallable.
                if (!NetworkUtils.isNetworkConnected()) {
                    Objects.requireNonNull(list, "item is null");
                    result = new hm.v_2<>(list);
                } else {
                    TaskCallable task = new TaskCallable(feed, items, list);
                    result = new hm.q_2<>(task).p(wl.a_2.a());
                }
                return result;
            }
            default: {
                HomeFeedProvider feed = (HomeFeedProvider) source;
                List list = (List) o;
                vl.p_2 result;
                if (!NetworkUtils.isNetworkConnected()) {
                    Objects.requireNonNull(list, "item is null");
                    result = new hm.v_2<>(list);
                } else {
                    TaskCallable task = new TaskCallable(feed, items, list);
                    result = new hm.q_2<>(task).p(wl.a_2.a());
                }
                return result;
            }
        }
    }

    /**
     * kind is fixed here and must match the type of source that apply casts to.
     */
    public ItemListMapper(CategoryFeed source, List items) {
        kind = 0;
        this.source = source;
        this.items = items;
    }

    public ItemListMapper(HomeFeedProvider source, List items) {
        kind = 1;
        this.source = source;
        this.items = items;
    }
}
