/*
 * Base item holding a fixed name and rank, leaving labels and enabled state to subclasses and
 * ordering items by rank.
 */
package app.model;

import java.util.logging.Logger;

public abstract class AbstractItem implements Item {
    public static final Logger     LOG  = Logger.getLogger(AbstractItem.class.getName());
    public final String name;
    public final int    rank;

    public AbstractItem(final String name, final int rank) {
        super();
        this.rank = rank;
        this.name   = name;
    }

    @Override
	public final int getRank() { return rank; }

    @Override public int compareTo(final Item o) {
        final Item other = o;
        // Ranks 2 and 5 give -3, placing the lower rank first in a sort.
        final int order  = this.rank - other.getRank();
        return order;
    }

    @Override
	public final String getName()        { return name; }
}
