/*
 * Shows three articles from a feed group in one card. The first slot uses the full bindArticle
 * call with the constant 9, and the second and third use compact binding. The bind method casts
 * the item, checks its arguments, then binds articles zero, one and two into slots one, two and
 * three. Slots absent from the layout are skipped, and no visibility is changed.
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

public final class ArticleTripleNineOtherHolder extends ParallaxCardViewHolder {

    public ArticleTripleNineOtherHolder(View view) {
        super(view);
    }

    @Override
    public final void bind(Service service, FeedItem feedItem, ReadingFlowListener readingFlowListener, PdfDocumentProvider pdfDocumentProvider, ArticlePreviewLayoutManager articlePreviewLayoutManager, PreviewMode previewMode) {
        // Anything but an ArticleGroupItem fails this cast, and fewer than three articles makes a
        // get call fail after earlier slots have already been bound.
        ArticleGroupItem articleGroupItem = (ArticleGroupItem) feedItem;
        ArgChecker.checkArgs(service, "service", articleGroupItem, "model", readingFlowListener, "listener", articlePreviewLayoutManager, "articlePreviewLayoutManager", previewMode, "mode");
        ViewGroup firstViewGroup = (ViewGroup) this.itemView.findViewById(R.id.article1);
        // If the layout has no first slot, article zero is not shown, while slots two and three
        // still bind articles one and two.
        if (firstViewGroup != null) {
            ArticleBinder articleBinder = ArticleBinder.INSTANCE;
            // The constant 9 is fixed in code.
            articleBinder.bindArticle(readingFlowListener, firstViewGroup, articleGroupItem.articles.get(0).article, 9, articleGroupItem.articles.get(0).options);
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
     * The card keeps its bound views until the next bind.
     */
    @Override
    public void unbind() {}
}
