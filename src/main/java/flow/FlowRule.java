package flow;

import java.util.List;

/**
 * A rule for placing articles of a feed together in one row: the layout it gives the row (its
 * priority, which is the row's view type, such as 201 or 410 and also the rule's id), how many
 * articles the row takes, and whether the next articles suit it.
 */
public interface FlowRule {

    /** The row layout the rule produces; it is also the rule's id. */
    int getPriority();

    /** How many articles a row of this rule holds. */
    int getMinBlocks();

    /** Whether the leading entries of blocks (feed items) can fill a row of this rule. */
    boolean isSatisfied(List blocks);

    /** The rule's id: its priority. */
    default int getId() {
        return getPriority();
    }

    /** The number of articles a row takes: getMinBlocks. */
    default int getSize() {
        return getMinBlocks();
    }

    /** Same as isSatisfied. */
    default boolean matches(List blocks) {
        return isSatisfied(blocks);
    }
}
