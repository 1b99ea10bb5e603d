/*
 * Parses the element text as a year-month-day date in the US locale and stores it as the date of
 * the LibraryItem held in the shared ValueBox.
 */
package app.library.sync;

import android.sax.EndTextElementListener;

import app.core.ValueBox;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateListener implements EndTextElementListener {

    public final ValueBox<LibraryItem> holder;

    public DateListener(final LibraryManager mLibraryManager, final ValueBox<LibraryItem> holder) {
        this.holder = holder;
    }

    @Override
    public void end(final String body) {
        try {
            holder.value.date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(body);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
