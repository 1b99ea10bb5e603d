package app.pageset;

/**
 * One issue a page set takes its pages from: the publication (paperId) and title, the issue date
 * as shown (date) and as it appears in issue keys (dateKey, "yyyyMMdd"), and the edition.
 */
public class PageSetIssue {
    public String paperId;
    public String title;
    public String date;
    public String dateKey;
    public int edition;
}
