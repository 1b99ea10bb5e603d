/*
 * Holds the content id, issue date and URLs read from one XML element's attributes, and attachTo
 * links these entries to a LibraryItem. The date is parsed as "MM/dd/yyyy" with the US locale. A
 * missing date or a placeholder marks the entry as undated, and it then matches on content id
 * alone. StretchMode turns a text value into a layout mode.
 */
package ads2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

import org.xml.sax.Attributes;

import utils.ParseUtils;

public class NewspaperEntry {
    public String adviseUrl;
    public String contentId;
    public Date date;
    public boolean undated;
    public String url;
    public String unreadUrl;
    public String newstandUrl;
    public String newstandUnreadUrl;
    public String newstandAdviseUrl;

    public enum StretchMode {
        WIDTH,
        HEIGHT,
        FULL_SIZE,
        NONE;

        /**
         * Matching ignores case; for example, "FullSize" lowers to "fullsize" and gives FULL_SIZE,
         * while null or any unlisted text gives NONE.
         */
        public static StretchMode parse(String str) {
            if (str == null) {
                return NONE;
            }
            String lower = str.toLowerCase();
            int c = -1;
            switch (lower) {
                case "height":
                    c = 1;
                    break;
                case "none":
                    c = 3;
                    break;
                case "width":
                    c = 0;
                    break;
                case "fullsize":
                    c = 2;
                    break;
                default:
                    break;
            }
            // The switch code maps 0 to WIDTH, 1 to HEIGHT and 2 to FULL_SIZE; both 3 and the
            // default -1 fall through to NONE.
            if (c != 0) {
                if (c != 1) {
                    if (c == 2) {
                        return FULL_SIZE;
                    }
                    return NONE;
                }
                return HEIGHT;
            }
            return WIDTH;
        }
    }

    /**
     * Any field whose attribute is absent is left null.
     */
    public NewspaperEntry(Attributes attributes) {
        this.contentId = attributes.getValue("cid");
        try {
            String value = attributes.getValue("date");
            // A missing date or the "1/1/0001" placeholder means the entry is not tied to an issue date
            if (value != null && !value.startsWith("1/1/0001")) {
                // SimpleDateFormat.parse reads from the start of the string and ignores trailing
                // text such as a time part; by default it is lenient, so out-of-range fields roll
                // over instead of failing.
                this.date = new SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(value);
            } else {
                this.undated = true;
            }
        } catch (ParseException e) {
            // An unparseable date becomes the current time and undated stays false, so attachTo
            // compares the issue id against today's date digits.
            this.date = new Date();
        }
        this.url = attributes.getValue("url");
        this.unreadUrl = attributes.getValue("unreadUrl");
        this.adviseUrl = attributes.getValue("adviseUrl");
        StretchMode.parse(attributes.getValue("stretchingNewstand"));
        ParseUtils.parseInt(attributes.getValue("positionNewstand"), -1);
        this.newstandUrl = attributes.getValue("urlNewstand");
        this.newstandUnreadUrl = attributes.getValue("unreadUrlNewstand");
        this.newstandAdviseUrl = attributes.getValue("adviceUrlNewstand");
    }

    /**
     * Checks every entry, and each match overwrites the previous one, so the last matching entry
     * in the list wins; an entry with a null contentId throws.
     */
    public static void attachTo(List<NewspaperEntry> list, LibraryItem libraryItem) {
        boolean dateMatches;
        boolean matches;
        for (NewspaperEntry newspaperEntry : list) {
            if (newspaperEntry.contentId.equals(libraryItem.getCid())) {
                // A dated entry matches only when the issue id starts with its content id followed
                // by the date as eight yyyyMMdd digits, formatted in the default time zone; for
                // example, cid "abc" needs an issue id beginning "abc" plus those digits.
                if (!newspaperEntry.undated && !libraryItem.getIssueId().startsWith(newspaperEntry.contentId + new SimpleDateFormat("yyyyMMdd", Locale.US).format(newspaperEntry.date))) {
                    dateMatches = false;
                } else {
                    dateMatches = true;
                }
                matches = dateMatches;
            } else {
                matches = false;
            }
            if (matches) {
                libraryItem.newspaperEntry = newspaperEntry;
            }
        }
    }
}
