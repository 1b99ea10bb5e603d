/*
 * Fills a five-slot card from an ArticleGroupItem. The article at index 0 goes through bindArticle
 * with the value 9, and indexes 1 to 4 go through the compact binding, each with its own options.
 * Slot views are looked up by id on every bind, and each slot is filled independently of the
 * others.
 */
package app.preview;

import android.view.View;
import android.view.ViewGroup;

import app.feed.callbacks.ReadingFlowListener;
import app.homefeed2.ArticleBinder;
import app.homefeed2.ParallaxCardViewHolder;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;
import com.thanthi.dtnext.dtnextapplication.R;
import articlepreview.ArticlePreviewLayoutManager;
import ep.odyssey.PdfDocumentProvider;
import feed.ArticleGroupItem;
import feed.FeedItem;

public final class FiveArticleHolder extends ParallaxCardViewHolder {
    public FiveArticleHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Service service, FeedItem item, ReadingFlowListener listener, PdfDocumentProvider pdf, ArticlePreviewLayoutManager articlePreviewLayoutManager, PreviewMode mode) {
        // The cast throws ClassCastException unless the item passed in is an ArticleGroupItem.
        ArticleGroupItem articleItem = (ArticleGroupItem) item;
        ViewGroup it = (ViewGroup) itemView.findViewById(R.id.article1);
        // A layout without this id is skipped, and then its article index is never read.
        if (it != null) {
            ArticleBinder.INSTANCE.bindArticle(listener, it, articleItem.articles.get(0).article, 9, articleItem.articles.get(0).options);
        }
        ViewGroup it2 = (ViewGroup) itemView.findViewById(R.id.article2);
        // The list needs five entries when all five slots exist; a shorter list throws
        // IndexOutOfBoundsException at the first missing index.
        if (it2 != null) {
            ArticleBinder.INSTANCE.bindCompact(listener, it2, articleItem.articles.get(1).article, articleItem.articles.get(1).options);
        }
        ViewGroup it3 = (ViewGroup) itemView.findViewById(R.id.article3);
        if (it3 != null) {
            ArticleBinder.INSTANCE.bindCompact(listener, it3, articleItem.articles.get(2).article, articleItem.articles.get(2).options);
        }
        ViewGroup it4 = (ViewGroup) itemView.findViewById(R.id.article4);
        if (it4 != null) {
            ArticleBinder.INSTANCE.bindCompact(listener, it4, articleItem.articles.get(3).article, articleItem.articles.get(3).options);
        }
        ViewGroup it5 = (ViewGroup) itemView.findViewById(R.id.article5);
        if (it5 != null) {
            ArticleBinder.INSTANCE.bindCompact(listener, it5, articleItem.articles.get(4).article, articleItem.articles.get(4).options);
        }
    }

    /**
     * Nothing to release: the holder stores no state beyond itemView.
     */
    @Override
    public void recycle() {}
}
