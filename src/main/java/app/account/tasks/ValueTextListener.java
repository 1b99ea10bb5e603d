/*
 * Stores the text of a closing XML element into a ValueBox according to a mode set at
 * construction. Modes 0 to 5 overwrite the box with the string and mode 6 stores it as an int.
 * Mode 7 keeps only the first non-empty value. Any other mode passes non-empty text to a
 * CatalogEntry held in the box.
 */
package app.account.tasks;

import android.sax.EndTextElementListener;
import android.text.TextUtils;

import app.core.ValueBox;

import feeds.CatalogEntry;

public final class ValueTextListener implements EndTextElementListener {
    public final int mode;
    public final ValueBox value;

    @Override
    public final void end(String str) {
        switch (this.mode) {
            case 0:
                this.value.value = str;
                return;
            case 1:
                this.value.value = str;
                return;
            case 2:
                this.value.value = str;
                return;
            case 3:
                this.value.value = str;
                return;
            case 4:
                this.value.value = str;
                return;
            case 5:
                this.value.value = str;
                return;
            case 6:
                // Non-numeric text throws NumberFormatException to the caller.
                this.value.value = Integer.parseInt(str);
                return;
            case 7:
                ValueBox ref = this.value;
                // Once the box holds a non-empty string, later texts are ignored, so the first
                // occurrence wins.
                if (TextUtils.isEmpty((CharSequence) ref.value)) {
                    ref.value = str;
                    return;
                }
                return;
            default:
                ValueBox ref2 = this.value;
                // Skipped when the text is empty or no CatalogEntry has been placed in the box
                // yet.
                if (!TextUtils.isEmpty(str) && ref2.value != null) {
                    ((CatalogEntry) ref2.value).setText(str);
                    return;
                }
                return;
        }
    }

    public ValueTextListener(ValueBox valueBox, int mode) {
        this.mode = mode;
        this.value = valueBox;
    }
}
