/*
 * Fills a four-slot card from an ArticleGroupItem, binding indexes 0 to 3 in compact form into the
 * views with ids article1 to article4. Each slot is found by id on every bind and filled on its
 * own, so a layout missing one id still shows the rest.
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

public final class FourArticleHolder extends ParallaxCardViewHolder {
    public FourArticleHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Service service, FeedItem item, ReadingFlowListener listener, PdfDocumentProvider pdf, ArticlePreviewLayoutManager articlePreviewLayoutManager, PreviewMode mode) {
        // Throws ClassCastException if the item is not an ArticleGroupItem.
        ArticleGroupItem articleItem = (ArticleGroupItem) item;
        ViewGroup it = (ViewGroup) itemView.findViewById(R.id.article1);
        // An index is read only when its slot exists, so a layout lacking article4 needs just
        // three list entries.
        if (it != null) {
            ArticleBinder.INSTANCE.bindCompact(listener, it, articleItem.articles.get(0).article, articleItem.articles.get(0).options);
        }
        ViewGroup it2 = (ViewGroup) itemView.findViewById(R.id.article2);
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
    }

    /**
     * Empty because bind keeps no references between calls.
     */
    @Override
    public void recycle() {}
}
