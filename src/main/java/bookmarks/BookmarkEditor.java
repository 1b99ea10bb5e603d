package bookmarks;

import java.util.ArrayList;
import java.util.List;

import follow.FollowStatus;

/**
 * The parts of the bookmark editor that other screens hook into: the listener told which entry
 * was picked, the listener that receives typed text, and the loader that collects the profiles
 * following a collection page by page.
 */
public class BookmarkEditor {

    /** Told of the entry the user picked. */
    public interface Listener {
        void onItemClicked(String item);
    }

    /** Receives the text the user typed or selected. */
    public interface TextListener {
        void onText(String value);
    }

    /**
     * Collects the followers the service lists: total is the count the service reports (less the
     * ones it counts apart), items grows with every page read.
     */
    public static class Loader {
        public int total;
        public final List<FollowStatus> items = new ArrayList<>();
    }
}
