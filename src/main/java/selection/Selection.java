package selection;

/**
 * One choice of a selection list, handed to the SelectionController's listener when its row is
 * clicked.
 */
public class Selection {
}
