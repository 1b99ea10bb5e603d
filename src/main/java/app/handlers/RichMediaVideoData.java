/*
 * An immutable value holding an issue date, issue slug and page number as strings, with equality,
 * hashing and text all built from those three fields.
 */
package app.handlers;

import app.ads.StringBuilders;

public final class RichMediaVideoData {
    public final String issueDate;
    public final String issueSlug;
    public final String pageNumber;

    public RichMediaVideoData(String issueDate, String issueSlug, String pageNumber) {
        // Each argument must be non-null; a null one throws before any field is set.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(issueDate, "issueDate");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(issueSlug, "issueSlug");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pageNumber, "pageNumber");
        this.issueDate = issueDate;
        this.issueSlug = issueSlug;
        this.pageNumber = pageNumber;
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference is equal at once; otherwise the other object must be a
        // RichMediaVideoData with all three strings equal.
        if (this != obj) {
            if (obj instanceof RichMediaVideoData) {
                RichMediaVideoData other = (RichMediaVideoData) obj;
                if (kotlin.jvm.internal.Intrinsics.areEqual(issueDate, other.issueDate) && kotlin.jvm.internal.Intrinsics.areEqual(issueSlug, other.issueSlug) && kotlin.jvm.internal.Intrinsics.areEqual(pageNumber, other.pageNumber)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = issueDate;
        // Field hashes are combined by multiplying by 31 between fields: ((h(date) * 31) +
        // h(slug)) * 31 + h(page), with 0 for a null field.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = issueSlug;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = pageNumber;
        return hashCode2 + (str3 != null ? str3.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = android.support.v4.media.b_2.a("RichMediaVideoData(issueDate=");
        // Fields are appended in declaration order, each after its label, with a closing
        // parenthesis at the end.
        sb.append(issueDate);
        sb.append(", issueSlug=");
        sb.append(issueSlug);
        sb.append(", pageNumber=");
        return sb.append(pageNumber).append(")").toString();
    }
}
