package feeditems;

import items.AdapterItem;

/**
 * The row at the end of a feed while its next page loads: a progress bar (view type -2).
 */
public class LoadingItem extends AdapterItem {
    public final int type;

    public LoadingItem() {
        this(-2);
    }

    protected LoadingItem(int type) {
        super(null);
        this.type = type;
    }

    @Override
    public int viewType() {
        return type;
    }

    @Override
    public int kind() {
        return type;
    }
}
