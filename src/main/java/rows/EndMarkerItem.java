package rows;

import items.AdapterItem;

/**
 * The last row of a feed that has nothing more to load: the end-of-stream row (view type 6).
 */
public class EndMarkerItem extends AdapterItem {
    public EndMarkerItem() {
        super(null);
    }

    @Override
    public int viewType() {
        return 6;
    }

    @Override
    public int kind() {
        return 6;
    }
}
