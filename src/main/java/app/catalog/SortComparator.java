/*
 * Comparator with two orderings chosen by kind: IssueDateInfo by date, newest first, and Country
 * by priority, highest first.
 */
package app.catalog;

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;

import catalog.Country;

import java.util.Comparator;

public final class SortComparator implements Comparator {
    public static final SortComparator BY_PRIORITY;
    public static final SortComparator BY_DATE;
    // Selects which ordering this instance applies.
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object left, Object right) {
        switch (this.kind) {
            case 0:
                IssueDateInfo issueDateInfo = (IssueDateInfo) left;
                // Compares right to left, so later issue dates sort first.
                return ((IssueDateInfo) right).issueDate.compareTo(issueDateInfo.issueDate);
            default:

                // Every kind other than 0 takes this branch, so BY_PRIORITY's 1 lands here.
                Country country = (Country) left;
                Country country2 = (Country) right;
                if (country.priority > country2.priority) {
                    return -1;
                }
                // Priorities 5 and 3 give -1 for (5, 3) and 1 for (3, 5), putting 5 first; equal
                // priorities give 0.
                return country.priority < country2.priority ? 1 : 0;
        }
    }

    static {
        // Static initializers run in source order, so this block runs before BY_RANK's later
        // initializer, which therefore copies the built BY_PRIORITY rather than null.
        BY_PRIORITY = new SortComparator(1);
        BY_DATE = new SortComparator(0);
    }

    /** Countries by rank, which is their priority: the same ordering as BY_PRIORITY. */
    public static final SortComparator BY_RANK = BY_PRIORITY;
}
