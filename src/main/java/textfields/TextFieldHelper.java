package textfields;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The text of a form field. getText$default is the call with the fallback left out (mask bit 1):
 * an absent field or edit text then gives the empty string.
 */
public final class TextFieldHelper {

    private TextFieldHelper() {
    }

    /** The field's text without surrounding blanks; fallback when the field or its edit text is absent. */
    public static String getText(TextInputLayout layout, String fallback) {
        EditText editText = layout == null ? null : layout.getEditText();
        if (editText == null) {
            return fallback;
        }
        return editText.getText().toString().trim();
    }

    public static String getText$default(TextInputLayout layout, String fallback, int mask) {
        return getText(layout, (mask & 1) != 0 ? "" : fallback);
    }
}
