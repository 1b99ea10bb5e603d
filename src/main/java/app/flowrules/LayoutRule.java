package app.flowrules;

import java.util.List;

import flow.FlowRule;

/**
 * A flow rule described by its layout code and minimum block count; it is a FlowRule whose
 * priority is the layout code and whose row size is the minimum count.
 */
public interface LayoutRule extends FlowRule {

    /** The view type of the row the rule makes. */
    int getLayoutCode();

    /** How many articles the row takes. */
    int getMinBlockCount();

    /** Whether the leading feed items can fill the row. */
    @Override
    boolean matches(List flowBlocks);

    @Override
    default int getPriority() {
        return getLayoutCode();
    }

    @Override
    default int getMinBlocks() {
        return getMinBlockCount();
    }

    @Override
    default boolean isSatisfied(List blocks) {
        return matches(blocks);
    }
}
