package app.homefeed2;

import com.evsanor.pressreader.android.core.catalog.Publication;

import app.feed.callbacks.ReadingFlowListener;
import articlepreview.ArticlePreviewLayoutManager;
import io.reactivex.rxjava3.functions.Consumer;
import issues.Issue;

/**
 * Load path of the issue fetch: the card is bound with the header's issue and the subscription
 * flag of the publication the service named for it.
 */
public class IssueLoadedConsumer implements Consumer<Publication> {
    public final IssueViewHolder holder;
    public final Issue issue;
    public final ReadingFlowListener listener;
    public final ArticlePreviewLayoutManager state;

    public IssueLoadedConsumer(IssueViewHolder holder, Issue issue, ReadingFlowListener listener, ArticlePreviewLayoutManager state) {
        this.holder = holder;
        this.issue = issue;
        this.listener = listener;
        this.state = state;
    }

    @Override
    public void accept(Publication publication) {
        holder.bindContent(issue, publication.subscriptionOnly, listener, state);
    }
}
