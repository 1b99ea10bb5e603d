package app.pelridor;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * A page of a page set: its number in its issue, the issue and publication it belongs to, and
 * the issue date as text in DATE_FORMAT.
 */
public class PageItem {
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    public int pageNumber;
    public String issueId;
    public String publicationId;
    public String date;
}
