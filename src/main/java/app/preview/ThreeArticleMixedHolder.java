/*
 * Fills a three-slot card from an ArticleGroupItem. Indexes 0 and 1 use the compact binding, and
 * index 2 goes through bindArticle with the value 13. Each slot view is found by id on every bind
 * and filled only if present.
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

public final class ThreeArticleMixedHolder extends ParallaxCardViewHolder {
    public ThreeArticleMixedHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Service service, FeedItem item, ReadingFlowListener listener, PdfDocumentProvider pdf, ArticlePreviewLayoutManager articlePreviewLayoutManager, PreviewMode mode) {
        // Throws ClassCastException unless the item is an ArticleGroupItem.
        ArticleGroupItem articleItem = (ArticleGroupItem) item;
        ViewGroup it = (ViewGroup) itemView.findViewById(R.id.article1);
        if (it != null) {
            // A slot whose id is absent is skipped together with its list read.
            ArticleBinder.INSTANCE.bindCompact(listener, it, articleItem.articles.get(0).article, articleItem.articles.get(0).options);
        }
        ViewGroup it2 = (ViewGroup) itemView.findViewById(R.id.article2);
        if (it2 != null) {
            ArticleBinder.INSTANCE.bindCompact(listener, it2, articleItem.articles.get(1).article, articleItem.articles.get(1).options);
        }
        ViewGroup it3 = (ViewGroup) itemView.findViewById(R.id.article3);
        if (it3 != null) {
            // Unlike the first two slots, the last one passes an explicit value, 13, along with
            // the entry's options; it needs a third list entry when article3 exists.
            ArticleBinder.INSTANCE.bindArticle(listener, it3, articleItem.articles.get(2).article, 13, articleItem.articles.get(2).options);
        }
    }

    /**
     * Empty; bind stores no state.
     */
    @Override
    public void recycle() {}
}
