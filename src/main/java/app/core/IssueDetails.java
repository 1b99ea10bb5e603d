/*
 * Exposes an issue's getCid value, issue date, title and whether it is free.
 */
package app.core;

import java.util.Date;

public interface IssueDetails {

    String getCid();

    Date getIssueDate();

    String getTitle();

    boolean isFree();
}
