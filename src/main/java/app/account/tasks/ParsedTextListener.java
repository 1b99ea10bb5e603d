/*
 * Stores the text of a closing XML element into a ValueBox according to a mode set at
 * construction. Modes 0 to 3 keep the raw string and mode 4 stores it as an int. Any other mode
 * parses the text as an issue date into an IssueDateInfo that must already be in the box.
 */
package app.account.tasks;

import android.sax.EndTextElementListener;

import app.core.ValueBox;

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.core.net.DateFormats;

import java.text.ParseException;

public final class ParsedTextListener implements EndTextElementListener {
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
                // Non-numeric text throws NumberFormatException out of the listener, unlike the
                // date branch, which catches its error.
                this.value.value = Integer.parseInt(str);
                return;
            default:
                ValueBox box = this.value;
                try {
                    ((IssueDateInfo) box.value).issueDate = DateFormats.issueDateFormat().parse(str);
                    return;
                } catch (ParseException e2) {
                    e2.printStackTrace();
                    return;
                }
        }
    }

    public ParsedTextListener(ValueBox valueBox, int mode) {
        this.mode = mode;
        this.value = valueBox;
    }
}
