/*
 * Marks a run of pages from startPage to endPage with a selection flag. Equality and hashCode
 * cover all three fields, so changing endPage or isSelected while the object is a hash set member
 * or map key makes it unfindable there.
 */
package app.reading2;

import kotlin.jvm.internal.Intrinsics;

public final class PageRangeSection {
    public final Page startPage;
    public Page endPage;
    public boolean isSelected;

    public PageRangeSection(Page startPage, Page endPage, boolean isSelected, int i) {
        // Bits of i mark the arguments left at their defaults.
        if ((i & 2) != 0) {
            endPage = startPage;
        }
        if ((i & 4) != 0) {
            isSelected = false;
        }
        Intrinsics.checkNotNullParameter(endPage, "endPage");
        this.startPage = startPage;
        this.endPage = endPage;
        this.isSelected = isSelected;
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || (obj instanceof PageRangeSection &&
                                  Intrinsics.areEqual(this.startPage, ((PageRangeSection) obj).startPage) &&
                                  Intrinsics.areEqual(this.endPage, ((PageRangeSection) obj).endPage) &&
                                  this.isSelected == ((PageRangeSection) obj).isSelected);
    }

    @Override
    public int hashCode() {
        return ((((startPage != null ? startPage.hashCode() : 0) * 31)
                       + (endPage != null ? endPage.hashCode() : 0)) * 31)
                      + (isSelected ? 1 : 0);
    }

    @Override
    public String toString() {
        return "Section(startPage=" + this.startPage + ", endPage=" + this.endPage + ", isSelected=" + this.isSelected + ")";
    }
}
