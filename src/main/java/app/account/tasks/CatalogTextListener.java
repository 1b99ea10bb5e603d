/*
 * Handles the text of a closing XML element according to a mode set at construction. Modes 0 to 5
 * and any unknown mode put the raw string into the ValueBox. Mode 6 appends the text to the items
 * of a CatalogList held in the box. Mode 7 parses the text as an issue date into an IssueDateInfo
 * held in the box.
 */
package app.account.tasks;

import android.sax.EndTextElementListener;

import app.core.ValueBox;

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.core.net.DateFormats;

import java.text.ParseException;

import catalog.CatalogList;

public final class CatalogTextListener implements EndTextElementListener {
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
            // The box must already hold a CatalogList here, and an IssueDateInfo for mode 7; the
            // text is added to that object rather than replacing the box value.
            case 6:
                ((CatalogList) this.value.value).items.add(str);
                return;
            case 7:
                ValueBox box = this.value;
                try {
                    ((IssueDateInfo) box.value).issueDate = DateFormats.issueDateFormat().parse(str);
                    return;
                } catch (ParseException e2) {
                    e2.printStackTrace();
                    return;
                }
            default:
                this.value.value = str;
                return;
        }
    }

    public CatalogTextListener(ValueBox valueBox, int mode) {
        this.mode = mode;
        this.value = valueBox;
    }
}
