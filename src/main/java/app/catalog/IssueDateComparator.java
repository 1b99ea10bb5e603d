/*
 * Orders IssueDateInfo items newest first by issue date.
 */
package app.catalog;

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;

import java.util.Comparator;

public final class IssueDateComparator implements Comparator {
    public static final IssueDateComparator INSTANCE = new IssueDateComparator();

    @Override
    public final int compare(Object left, Object right) {
        IssueDateInfo issueDateInfo = (IssueDateInfo) left;
        IssueDateInfo rightInfo = (IssueDateInfo) right;
        // Two undated items give 0 - 0 = 0; a dated left with an undated right gives 0 - 1 = -1,
        // so the dated one comes first.
        if (rightInfo.issueDate == null || issueDateInfo.issueDate == null) {
            // Items without a date are placed after dated ones.
            return (rightInfo.issueDate == null ? 0 : 1) - (issueDateInfo.issueDate == null ? 0 : 1);
        }
        // Comparing right to left reverses natural order: a later date on the left gives a
        // negative result and sorts first.
        return rightInfo.issueDate.compareTo(issueDateInfo.issueDate);
    }
}
