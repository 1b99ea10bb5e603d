package catalog.filters;

/**
 * A filter chip or action that a screen posts through its region state; each kind keeps the
 * filter, items and view it was built from.
 */
public abstract class FilterItem {
}
