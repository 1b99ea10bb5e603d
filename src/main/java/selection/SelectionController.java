package selection;

/**
 * Offers choices and tells its listener which one the user clicked.
 */
public class SelectionController {

    /** Told of the choice clicked. */
    public interface Listener {
        void onSelected(Selection selection);
    }

    /** May be null, in which case a click only marks the row pressed. */
    public Listener listener;
}
