package app.reading2;

import java.util.Date;

/**
 * An issue picked to be bought: its publication's cid and its date.
 */
public class IssueSelection {
    public String cid;
    public Date issueDate;
}
