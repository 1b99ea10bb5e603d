package bookmarks;

/**
 * Editing of a bookmark collection's title. Its host hears of the new title through Listener; the
 * reading flow's listener is one.
 */
public final class TitleEditor {

    private TitleEditor() {
    }

    /** Told when the reader has edited a title. */
    public interface Listener {
        void onTitleEdited(String title);
    }
}
