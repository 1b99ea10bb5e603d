package com.evsanor.pressreader.android.core.net;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formats of the service's requests and replies. Issue dates are year-month-day, times are
 * year-month-day'T'hour:minute:second, both in Locale.US so the digits don't depend on the device.
 * The shared instances are not thread-safe; the methods return new ones.
 */
public final class DateFormats {

    private static final String ISSUE_DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd'T'HH:mm:ss";

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_TIME, Locale.US);
    public static final SimpleDateFormat regularDate = new SimpleDateFormat(ISSUE_DATE, Locale.US);

    private DateFormats() {
    }

    public static SimpleDateFormat issueDateFormat() {
        return new SimpleDateFormat(ISSUE_DATE, Locale.US);
    }

    public static SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat(DATE_TIME, Locale.US);
    }

    /**
     * Reads the first length characters of value as an issue date. With endOfDay 1 the result is
     * the last millisecond of that day, for dates that bound a range from above. Null for an empty
     * or unreadable value.
     */
    public static Date parseDate(String value, int length, int endOfDay) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            Date date = issueDateFormat().parse(value.length() > length ? value.substring(0, length) : value);
            if (endOfDay != 1) {
                return date;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            calendar.add(Calendar.MILLISECOND, -1);
            return calendar.getTime();
        } catch (ParseException e) {
            return null;
        }
    }
}
