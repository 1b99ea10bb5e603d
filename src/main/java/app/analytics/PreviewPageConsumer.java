/*
 * Sends a preview page view for one TrackerSession. The descriptor's "pageview.preview" URL
 * pattern is filled with issue data and the page number, then passed to the session's tracker.
 */
package app.analytics;

import app.reading2.Issue;
import io.reactivex.rxjava3.functions.Consumer;
import utils.RecyclerViewUtils;

public final class PreviewPageConsumer implements Consumer {
    public final int pageNumber;
    public final Issue issue;

    public PreviewPageConsumer(int pageNumber, Issue issue) {
        this.pageNumber = pageNumber;
        this.issue = issue;
    }

    @Override
    public final void accept(Object o) {
        TrackerSession ctx = (TrackerSession) o;
        String pattern = ctx.descriptor.getEventPattern("pageview.preview");
        // Sessions with no such event pattern, or whose type produced no tracker, are skipped
        // without sending.
        if (pattern == null || ctx.tracker == null) {
            return;
        }
        // A null issue adds nothing, so {cid} and {date} then hold any earlier values or stay
        // unfilled. The values are written into the session's own params map, so they remain there
        // for later templates on the same session.
        ctx.putIssueParams(issue);
        ctx.params.put("{page}", String.valueOf(pageNumber));

        ctx.tracker.sendUrl(RecyclerViewUtils.fillTemplate(pattern, ctx.params));
    }
}
