package app.bookmark.edit;

/**
 * Text chosen in a dialog; Callback receives it.
 */
public final class TextSelection {
    public interface Callback {
        void onSelected(String text);
    }

    private TextSelection() {
    }
}
