/*
 * SAX end-text listener that parses a UTC timestamp with milliseconds and a literal Z suffix into
 * the item's issueDate, and copies the result into the shared ValueBox.
 */
package app.library.sync;

import android.sax.EndTextElementListener;

import app.core.ValueBox;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public final class DateTextListener implements EndTextElementListener {
	public final MyLibraryItemDownloader sync;
	public final ValueBox holder;
	
	public DateTextListener(MyLibraryItemDownloader sync, ValueBox holder){
		this.sync = sync;
		this.holder = holder;
	}
	
	@Override
	public void end(String body) {
		try {
			// SimpleDateFormat is not thread-safe, so a new instance per call avoids sharing one.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
			// Without UTC, the quoted Z would be ignored and the text would be read in the
			// device's time zone.
			formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
			this.sync.libraryItem.issueDate = formatter.parse(body);
			this.holder.value = this.sync.libraryItem.issueDate;
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
}
