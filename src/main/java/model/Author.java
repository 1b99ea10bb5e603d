package model;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The user who wrote a post, with the date the post was published.
 */
public class Author {
    public String id;
    public String name;
    public String avatarUrl;
    public Date date;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    /** The publication date in the device's medium date style; empty without a date. */
    public String getDisplayDate() {
        return date != null ? DateFormat.getDateInstance(DateFormat.MEDIUM).format(date) : "";
    }

    public String formatDate(String pattern, Locale locale) {
        return date != null ? new SimpleDateFormat(pattern, locale).format(date) : "";
    }
}
