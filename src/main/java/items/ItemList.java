package items;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The items of a loaded list, as a resource carries them to the screens that count or show them.
 */
public class ItemList<E> extends ArrayList<E> {
    public ItemList() {
        super();
    }

    public ItemList(Collection<? extends E> items) {
        super(items);
    }
}
