package app.library.sync;

import android.sax.EndTextElementListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.core.ValueBox;

/**
 * Sets the item's expiration from the ExpirationTime element: the time of day (UTC, "HH:mm:ss")
 * is applied to the date that the ExpirationDate element put into the shared holder. Without a
 * date in the holder, or with unparsable text, the expiration is left unchanged.
 */
public final class ExpirationTimeListener implements EndTextElementListener {
	public final MyLibraryItemDownloader sync;
	public final ValueBox holder;

	public ExpirationTimeListener(MyLibraryItemDownloader sync, ValueBox holder) {
		this.sync = sync;
		this.holder = holder;
	}

	@Override
	public void end(String body) {
		if (!(holder.value instanceof Date)) {
			return;
		}
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.US);
			formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
			Calendar time = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			time.setTime(formatter.parse(body));
			Calendar expiration = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			expiration.setTime((Date) holder.value);
			expiration.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
			expiration.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
			expiration.set(Calendar.SECOND, time.get(Calendar.SECOND));
			expiration.set(Calendar.MILLISECOND, 0);
			sync.libraryItem.expirationDate = expiration.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
}
