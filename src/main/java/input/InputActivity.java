package input;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.handlers.IdleTimeoutActivity;

/**
 * A screen where the user types something in (a comment, a search, a code) and then sends it or
 * leaves.
 */
public abstract class InputActivity extends IdleTimeoutActivity {

    /**
     * Shows the soft keyboard for the given field, or hides it. Without a field the one that has
     * the focus is used; when nothing has it, the keyboard is hidden from the window.
     */
    public void showKeyboard(boolean show, View field) {
        View target = field != null ? field : getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null) {
            return;
        }
        if (show && target != null) {
            target.requestFocus();
            manager.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT);
        } else if (target != null) {
            manager.hideSoftInputFromWindow(target.getWindowToken(), 0);
        } else if (getWindow() != null) {
            manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Sends what was typed. close tells whether the screen finishes afterwards, silent whether it
     * does so without confirming to the user.
     */
    public abstract void submit(boolean close, boolean silent);
}
