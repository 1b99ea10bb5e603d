/*
 * Error path of IssueViewHolder's issue load. It prints the stack trace, then binds the issue the
 * holder already has with subscription-only set to false. The card still gets its owner, pages and
 * menu instead of staying empty.
 */
package app.homefeed2;

import app.feed.callbacks.ReadingFlowListener;
import issues.Issue;
import articlepreview.ArticlePreviewLayoutManager;
import io.reactivex.rxjava3.functions.Consumer;

public class ErrorConsumer implements Consumer {
    public final IssueViewHolder holder;
    public final Issue issue;
    public final ReadingFlowListener listener;
    public final ArticlePreviewLayoutManager state;

    public ErrorConsumer(IssueViewHolder holder, Issue issue, ReadingFlowListener listener, ArticlePreviewLayoutManager state) {
        this.holder = holder;
        this.issue = issue;
        this.listener = listener;
        this.state = state;
    }

    @Override
    public void accept(Object error) throws Exception {
        ((Throwable) error).printStackTrace();
        holder.bindContent(issue, false, listener, state);
    }
}
