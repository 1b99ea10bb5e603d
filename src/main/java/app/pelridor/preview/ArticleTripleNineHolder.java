/*
 * Lays out a three-article card from a feed group. Article zero is bound into the first slot with
 * bindArticle and the constant 9. Articles one and two fill the other slots through bindCompact.
 * The bind method casts the item, checks its arguments, then binds the three slots in order,
 * skipping any the layout lacks, and never alters visibility.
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

public final class ArticleTripleNineHolder extends ParallaxCardViewHolder {

    public ArticleTripleNineHolder(View view) {
        super(view);
    }

    @Override
    public final void bind(Service service, FeedItem feedItem, ReadingFlowListener readingFlowListener, PdfDocumentProvider pdfDocumentProvider, ArticlePreviewLayoutManager articlePreviewLayoutManager, PreviewMode previewMode) {
        // The cast throws for any other FeedItem type, and the list must hold at least three
        // entries or a later get call fails midway through binding.
        ArticleGroupItem articleGroupItem = (ArticleGroupItem) feedItem;
        ArgChecker.checkArgs(service, "service", articleGroupItem, "model", readingFlowListener, "listener", articlePreviewLayoutManager, "articlePreviewLayoutManager", previewMode, "mode");
        ViewGroup firstViewGroup = (ViewGroup) this.itemView.findViewById(R.id.article1);
        // The null check tolerates layouts without this slot; the article indices stay fixed
        // regardless.
        if (firstViewGroup != null) {
            ArticleBinder articleBinder = ArticleBinder.INSTANCE;
            // The value 9 is hard-coded here, not taken from the item.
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
     * Nothing is cleared on unbind; a later bind replaces the slot contents.
     */
    @Override
    public void unbind() {}
}
