/*
 * Binds an issue card: owner name, page previews, avatar and context menu. If the local catalog
 * knows the issue's publication, bind calls bindContent at once with the publication's
 * subscription-only flag. Otherwise it requests the issue, fetches the full issue through
 * IssueFetchFunction, and hands the result on the main thread to IssueLoadedConsumer, or on
 * failure to ErrorConsumer. Both of these hold this holder. Every subscription goes into the
 * shared disposables, which resetFilter clears along with the images.
 */
package app.homefeed2;

import android.view.View;
import android.widget.TextView;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.core.net.IssueRequests;
import com.evsanor.pressreader.android.reading.nativeflow.views.PageSetView;
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;
import com.evsanor.pressreader.android.view.AvatarView;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.List;

import app.analytics.ReaderErrorConsumer;
import app.feed.callbacks.ReadingFlowListener;
import app.di2.ServiceLocator;
import bus.EventBus;
import feed.FeedItem;
import app.feeditems.SectionHeaderItem;
import images.ImageLoader;
import issues.Issue;
import ep.odyssey.PdfDocumentProvider;
import articlepreview.ArticlePreviewLayoutManager;
import state.ReaderStateEvent;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public class IssueViewHolder extends ParallaxCardViewHolder {
    public static final int VIEW_TYPE = 0;
    public TextView owner;
    public PageSetView pages;
    public View contextMenu;
    public AvatarView avatar;
    public CompositeDisposable disposables = new CompositeDisposable();
    public Service service;

    public IssueViewHolder(View view) {
        super(view);
        owner = view.findViewById(R.id.owner);
        pages = view.findViewById(R.id.pages_frame);
        avatar = view.findViewById(R.id.avatar);
        contextMenu = view.findViewById(R.id.image_contextMenu);
    }

    @Override
    public void resetFilter() {
        ImageLoader.clear(pages.getContext(), pages.imageView);
        ImageLoader.clear(itemView.getContext(), avatar);
        // clear() disposes the pending load and the event subscription but leaves the container
        // usable for the next bind.
        disposables.clear();
    }

    @Override
    public void bind(Service service, FeedItem item, ReadingFlowListener listener, PdfDocumentProvider pdf, ArticlePreviewLayoutManager layoutManager, PreviewMode mode) {
        SectionHeaderItem header = (SectionHeaderItem) item;
        // Kept because the issue context menu builds its IssueBlock from holder.service.
        this.service = service;
        Issue issue = header.issue;

        ServiceLocator locator = ServiceLocator.getInstance();

        // A null result means the publication is not in the catalog, which triggers a network load
        // of the full issue.
        Publication publication = locator.getNewspaperProvider().findPublication(issue.catalogId);
        if(publication != null) {
            bindContent(issue, publication.subscriptionOnly, listener, layoutManager);
        } else {
            // load full issue object from server
            disposables.add(IssueRequests.requestIssue(service, issue.issueId)
                    .flatMap(new IssueFetchFunction(this, service)) // loading full issue info
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new IssueLoadedConsumer(this, issue, listener, layoutManager)
                            , new ErrorConsumer(this, issue, listener, layoutManager)));
        }

        // Every bind adds another event subscription; only disposables.clear() in resetFilter
        // removes it.
        disposables.add(EventBus.instance
                .listen(ReaderStateEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ReaderErrorConsumer.READER_STATE));

    }

    /**
     * Called directly from bind, or later from the async load's consumers on the main thread.
     */
    public final void bindContent(Issue issue, boolean isSubscriptionOnly, ReadingFlowListener listener, ArticlePreviewLayoutManager layoutManager) {
        owner.setText(issue.ownerName);

        pages.bind((List) issue.pages, issue.pageFormat, isSubscriptionOnly, true, listener, layoutManager);

        avatar.setOwner(issue.ownerName, issue.avatar);
        // A new listener is set on each bind so the menu acts on the issue currently bound, not on
        // one from an earlier use of this holder.
        contextMenu.setOnClickListener(new ContextMenuClickListener(this, listener, issue));
    }
}
