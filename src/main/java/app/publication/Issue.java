/*
 * An immutable value for one issue, identified by its id, cid and date together.
 */
package app.publication;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class Issue {

    public final int id;

    public final Date date;

    public Issue(int id, String cid, Date date) {
        this.id = id;
        this.cid = cid;
        this.date = date;
    }

    public final String cid;

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Issue) {
                Issue issue = (Issue) o;
                // Equal only when id, cid and date all match, with a null cid or date equal only
                // to null.
                if (this.id != issue.id || !Intrinsics.areEqual(this.cid, issue.cid) || !Intrinsics.areEqual(this.date, issue.date)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is (id*31 + cid hash)*31 + date hash, with nulls counting as 0. For example, id
        // 2 with null cid and date gives 62*31 = 1922.
        int id = this.id * 31;
        String cid = this.cid;
        int hashCode = (id + (cid != null ? cid.hashCode() : 0)) * 31;
        Date date = this.date;
        return hashCode + (date != null ? date.hashCode() : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder("Issue(id=").append(this.id).append(", cid=").append(this.cid).append(", date=").append(this.date).append(")").toString();
    }
}
