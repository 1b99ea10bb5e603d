package selection;

/**
 * The position of the chosen sort option, shared by a sort spinner's adapter, which highlights
 * that row, and its selection listener, which records it.
 */
public final class SortSelectionHolder {
    public int position;
}
