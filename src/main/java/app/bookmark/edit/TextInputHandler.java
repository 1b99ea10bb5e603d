package app.bookmark.edit;

/**
 * Text typed in an input dialog; Listener receives it.
 */
public final class TextInputHandler {
    public interface Listener {
        void onInput(String text);
    }

    private TextInputHandler() {
    }
}
