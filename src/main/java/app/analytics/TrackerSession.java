/*
 * Pairs a TrackerDescriptor with the UrlTracker its type selects, plus a mutable map of template
 * placeholders. Callers such as PreviewPageConsumer add values to `params`, fill the descriptor's
 * pattern and send the result through `tracker`.
 */
package app.analytics;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

import app.reading2.Issue;
import webview.compat.TypedWrapper;

public final class TrackerSession {
    public final TrackerDescriptor descriptor;
    public final UrlTracker tracker;
    public final HashMap<String, String> params = new HashMap<>();

    public TrackerSession(TrackerDescriptor descriptor) {
        this.descriptor = descriptor;

        // Type 1 gives a TypedWrapper and type 2 a cookie-keeping HTTP tracker. Every other type
        // leaves tracker null, and callers must check for that.
        switch (descriptor.type) {
            case 1:
                tracker = new TypedWrapper(descriptor);
                break;
            case 2:
                tracker = new CookieUrlTracker(descriptor);
                break;
            default:
                tracker = null;
                break;
        }

        // Keys include the braces so they match the tokens in event patterns. trackerID may be
        // null when the JSON lacked it.
        params.put("{trackerId}", descriptor.trackerID);
    }

    public final void putIssueParams(Issue issue) {
        if (issue != null) {
            params.put("{cid}", issue.getCid());
            // The date is formatted as eight digits, year then month then day, with the US locale.
            params.put("{date}", new SimpleDateFormat("yyyyMMdd", Locale.US).format(issue.getDate()));
        }
    }
}
