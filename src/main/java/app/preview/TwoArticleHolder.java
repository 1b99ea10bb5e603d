/*
 * Fills a two-slot card from an ArticleGroupItem, passing both articles through bindArticle with
 * the same value 9 and each entry's own options.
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

public final class TwoArticleHolder extends ParallaxCardViewHolder {
    public TwoArticleHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Service service, FeedItem item, ReadingFlowListener listener, PdfDocumentProvider pdf, ArticlePreviewLayoutManager articlePreviewLayoutManager, PreviewMode mode) {
        // Throws ClassCastException unless the item is an ArticleGroupItem.
        ArticleGroupItem articleItem = (ArticleGroupItem) item;
        ViewGroup it = (ViewGroup) itemView.findViewById(R.id.article1);
        // Slots are looked up by id on every bind rather than cached in fields.
        if (it != null) {
            ArticleBinder.INSTANCE.bindArticle(listener, it, articleItem.articles.get(0).article, 9, articleItem.articles.get(0).options);
        }
        ViewGroup it2 = (ViewGroup) itemView.findViewById(R.id.article2);
        if (it2 != null) {
            // Index 1 is read only when article2 exists; with both slots present, a one-article
            // list throws IndexOutOfBoundsException.
            ArticleBinder.INSTANCE.bindArticle(listener, it2, articleItem.articles.get(1).article, 9, articleItem.articles.get(1).options);
        }
    }

    /**
     * No state kept, so nothing to clear.
     */
    @Override
    public void recycle() {}
}
