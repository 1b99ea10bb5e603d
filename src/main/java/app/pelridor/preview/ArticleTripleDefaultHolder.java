/*
 * Binds the first three articles of a feed group into a card's three slots, each in the compact
 * form of the shared ArticleBinder. The bind method casts the item and checks its arguments. It
 * then fills slots one, two and three in turn with articles zero, one and two. The slot count is
 * fixed and visibility is never changed.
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

public final class ArticleTripleDefaultHolder extends ParallaxCardViewHolder {

    public ArticleTripleDefaultHolder(View view) {
        super(view);
    }

    @Override
    public final void bind(Service service, FeedItem feedItem, ReadingFlowListener readingFlowListener, PdfDocumentProvider pdfDocumentProvider, ArticlePreviewLayoutManager articlePreviewLayoutManager, PreviewMode previewMode) {
        // The item must be an ArticleGroupItem holding at least three articles. With fewer, a
        // later get call fails partway through, after the earlier slots are already bound.
        ArticleGroupItem articleGroupItem = (ArticleGroupItem) feedItem;
        ArgChecker.checkArgs(service, "service", articleGroupItem, "model", readingFlowListener, "listener", articlePreviewLayoutManager, "articlePreviewLayoutManager", previewMode, "mode");
        ViewGroup firstViewGroup = (ViewGroup) this.itemView.findViewById(R.id.article1);
        // A slot absent from the inflated layout is skipped, but the other slots still take their
        // fixed article indices.
        if (firstViewGroup != null) {
            ArticleBinder articleBinder = ArticleBinder.INSTANCE;
            articleBinder.bindCompact(readingFlowListener, firstViewGroup, articleGroupItem.articles.get(0).article, articleGroupItem.articles.get(0).options);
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
     * Leaves the bound views as they are; the next bind overwrites them.
     */
    @Override
    public void unbind() {}
}
