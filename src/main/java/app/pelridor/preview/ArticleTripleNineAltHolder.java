/*
 * Renders three articles of a feed group into a card. The lead slot uses bindArticle with the
 * constant 9, and the remaining two slots use the compact binding. The bind method casts the item,
 * checks its arguments, then binds article i into slot i for i from zero to two. A missing slot is
 * simply skipped, and visibility is left alone.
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

public final class ArticleTripleNineAltHolder extends ParallaxCardViewHolder {

    public ArticleTripleNineAltHolder(View view) {
        super(view);
    }

    @Override
    public final void bind(Service service, FeedItem feedItem, ReadingFlowListener readingFlowListener, PdfDocumentProvider pdfDocumentProvider, ArticlePreviewLayoutManager articlePreviewLayoutManager, PreviewMode previewMode) {
        // A non-ArticleGroupItem throws ClassCastException; fewer than three articles makes a get
        // call fail after some slots are already bound.
        ArticleGroupItem articleGroupItem = (ArticleGroupItem) feedItem;
        ArgChecker.checkArgs(service, "service", articleGroupItem, "model", readingFlowListener, "listener", articlePreviewLayoutManager, "articlePreviewLayoutManager", previewMode, "mode");
        ViewGroup firstViewGroup = (ViewGroup) this.itemView.findViewById(R.id.article1);
        // Each slot is looked up by id on every bind rather than cached.
        if (firstViewGroup != null) {
            ArticleBinder articleBinder = ArticleBinder.INSTANCE;
            // Only this slot gets the fuller binding; the constant is passed through unchanged.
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
     * Empty, so views keep their bound content until the next bind.
     */
    @Override
    public void unbind() {}
}
