package app.util;

import android.text.format.Formatter;

import app.di2.ServiceLocator;
import utils.ParseUtils;

/**
 * Formats values for display.
 */
public final class FormatUtils {

    private FormatUtils() {
    }

    /** A byte count as the system writes file sizes, for example "1.23 GB". */
    public static String formatSize(long bytes) {
        return Formatter.formatFileSize(ServiceLocator.getInstance().applicationContext, bytes);
    }

    /** The text as a whole number, or defaultValue when it is missing or not a number. */
    public static int parseInt(String value, int defaultValue) {
        return ParseUtils.parseInt(value, defaultValue);
    }
}
