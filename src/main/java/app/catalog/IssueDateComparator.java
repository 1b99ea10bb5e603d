package app.catalog;

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;

import java.util.Comparator;

/**
 * Orders by issueDate newest first, because right is compared against left.
 */
public final class IssueDateComparator implements Comparator {
    public static final IssueDateComparator INSTANCE = new IssueDateComparator();

    @Override
    public final int compare(Object left, Object right) {
        IssueDateInfo issueDateInfo = (IssueDateInfo) left;
        return ((IssueDateInfo) right).issueDate.compareTo(issueDateInfo.issueDate);
    }
}
