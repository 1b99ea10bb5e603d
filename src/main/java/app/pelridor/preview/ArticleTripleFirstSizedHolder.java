/*
 * Fills a three-slot card from a feed group. Article zero goes to the first slot through the full
 * bindArticle call with the fixed value 11, and articles one and two go to the second and third
 * slots in compact form. The bind method casts the item, checks its arguments, then binds the
 * slots in order without touching their visibility.
 */
package app.pelridor.preview;

import android.view.View;
import android.view.ViewGroup;

import app.feed.callbacks.ReadingFlowListener;
import app.homefeed2.ArticleBinder;
import app.homefeed2.ParallaxCardViewHolder;
import articlepreview.ArticlePreviewLayoutManager;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;
import com.thanthi.dtnext.dtnextapplication.R;
import ep.odyssey.PdfDocumentProvider;
import feed.ArticleGroupItem;
import feed.FeedItem;

public final class ArticleTripleFirstSizedHolder extends ParallaxCardViewHolder {

    public ArticleTripleFirstSizedHolder(View view) {
        super(view);
    }

    @Override
    public final void bind(Service service, FeedItem feedItem, ReadingFlowListener readingFlowListener, PdfDocumentProvider pdfDocumentProvider, ArticlePreviewLayoutManager articlePreviewLayoutManager, PreviewMode previewMode) {
        // Requires an ArticleGroupItem with at least three articles; a shorter list makes a later
        // get call fail once earlier slots are already bound.
        ArticleGroupItem articleGroupItem = (ArticleGroupItem) feedItem;
        ArgChecker.checkArgs(service, "service", articleGroupItem, "model", readingFlowListener, "listener", articlePreviewLayoutManager, "articlePreviewLayoutManager", previewMode, "mode");
        ViewGroup firstViewGroup = (ViewGroup) this.itemView.findViewById(R.id.article1);
        // When the layout has no such slot, this article is skipped and the rest still go to their
        // own slots.
        if (firstViewGroup != null) {
            ArticleBinder articleBinder = ArticleBinder.INSTANCE;
            // The extra argument is a constant, not read from the item or the options.
            articleBinder.bindArticle(readingFlowListener, firstViewGroup, articleGroupItem.articles.get(0).article, 11, articleGroupItem.articles.get(0).options);
        }
        ViewGroup secondViewGroup = (ViewGroup) this.itemView.findViewById(R.id.article2);
        if (secondViewGroup != null) {
            ArticleBinder articleBinder = ArticleBinder.INSTANCE;
            articleBinder.bindCompact(readingFlowListener, secondViewGroup, articleGroupItem.articles.get(1).article, articleGroupItem.articles.get(1).options);
        }
        ViewGroup thirdViewGroup = (ViewGroup) this.itemView.findViewById(R.id.article3);
        if (thirdViewGroup != null) {
            ArticleBinder articleBinder = ArticleBinder.INSTANCE;
            articleBinder.bindCompact(readingFlowListener, thirdViewGroup, articleGroupItem.articles.get(2).article, articleGroupItem.articles.get(2).options);
        }
    }

    /**
     * Holds no resources, so there is nothing to release.
     */
    @Override
    public void unbind() {}
}
