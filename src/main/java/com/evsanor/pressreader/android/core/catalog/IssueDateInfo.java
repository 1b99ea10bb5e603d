package com.evsanor.pressreader.android.core.catalog;

import java.util.Date;

/**
 * One issue date of a title, as the service lists it in get-issue-dates, or as an order names it.
 */
public class IssueDateInfo {

    public String cid;
    public Date issueDate;
    /** Version and revision of the issue on that date; 0 when the response gave none. */
    public int issueVersion;
    public int issueRevision;

    public IssueDateInfo() {
    }

    public IssueDateInfo(Date issueDate) {
        this.issueDate = issueDate;
    }

    /** The issue that the publication stands for: its cid and issue date. */
    public IssueDateInfo(Publication publication) {
        this.cid = publication.cid;
        this.issueDate = publication.issueDate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IssueDateInfo)) {
            return false;
        }
        IssueDateInfo other = (IssueDateInfo) o;
        return (cid == null ? other.cid == null : cid.equals(other.cid))
                && (issueDate == null ? other.issueDate == null : issueDate.equals(other.issueDate));
    }

    @Override
    public int hashCode() {
        return 31 * (cid != null ? cid.hashCode() : 0) + (issueDate != null ? issueDate.hashCode() : 0);
    }
}
