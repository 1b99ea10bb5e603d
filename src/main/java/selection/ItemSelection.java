package selection;

import app.ads.adapter.DispatchHolder;

/**
 * An item picked between the pages of the page view.
 */
public interface ItemSelection {

    /** Hears a picked item; true when it took the item on. */
    interface ItemSelectionListener {
        boolean handleItem(DispatchHolder item);
    }
}
