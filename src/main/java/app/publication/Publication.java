/*
 * Carries a publication's id, title, cid, slug, issue date and free flag, and exposes the title,
 * cid, date and free flag through the IssueDetails interface.
 */
package app.publication;

import app.core.IssueDetails;

import java.util.Date;

public final class Publication implements IssueDetails {

    public final Integer id;
    public final boolean isFree;

    /**
     * Arguments map in order to id, title, cid, slug, issueDate and isFree.
     */
    public Publication(Integer id, String str, String cid, String slug, Date date, boolean z) {
        this.id = id;
        this.title = str;
        this.cid = cid;
        this.slug = slug;
        this.issueDate = date;
        this.isFree = z;
    }

    public final String title;

    @Override
    public String getCid() {
        return this.cid;
    }

    @Override
    public Date getIssueDate() {
        return this.issueDate;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public boolean isFree() {
        return this.isFree;
    }

    public final String cid;

    public final String slug;

    public final Date issueDate;

    @Override
    public boolean equals(Object obj) {
        // Equality and hash use cid only, so publications with the same cid but different ids or
        // dates are equal. A null cid on this instance makes both equals and hashCode throw.
        return obj != null && (obj instanceof Publication) && this.cid.equals(((Publication) obj).cid);
    }

    @Override
    public int hashCode() {
        return this.cid.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder a = new StringBuilder("Publication(id=");
        a.append(this.id);
        a.append(", title=");
        a.append(this.title);
        a.append(", cid=");
        a.append(this.cid);
        a.append(", slug=");
        a.append(this.slug);
        a.append(", issueDate=");
        a.append(this.issueDate);
        a.append(", isFree=");
        a.append(this.isFree);
        a.append(")");
        return a.toString();
    }
}
