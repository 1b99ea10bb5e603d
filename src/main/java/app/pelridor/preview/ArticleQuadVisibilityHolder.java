/*
 * Binds a feed group of up to four articles into a card with four fixed slots, and hides any slot
 * that has no article. The bind method casts the item and checks its arguments. It then walks the
 * slot ids in order, pairing slot i with article i, binds each present article through the shared
 * ArticleBinder, and sets the slot visible or invisible.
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
import kotlin.collections.ArraysKt;

import java.util.List;

public final class ArticleQuadVisibilityHolder extends ParallaxCardViewHolder {

    public ArticleQuadVisibilityHolder(View view) {
        super(view);
    }

    @Override
    public final void bind(Service service, FeedItem feedItem, ReadingFlowListener readingFlowListener, PdfDocumentProvider pdfDocumentProvider, ArticlePreviewLayoutManager articlePreviewLayoutManager, PreviewMode previewMode) {
        // Throws ClassCastException if the feed item is not an ArticleGroupItem.
        ArticleGroupItem articleGroupItem = (ArticleGroupItem) feedItem;
        ArgChecker.checkArgs(service, "service", articleGroupItem, "model", readingFlowListener, "listener", articlePreviewLayoutManager, "articlePreviewLayoutManager", previewMode, "mode");
        // Order matters here: position i in this array receives article i.
        Integer[] idArray = {Integer.valueOf(R.id.article1), Integer.valueOf(R.id.article2), Integer.valueOf(R.id.article3), Integer.valueOf(R.id.article4)};
        List viewIds = ArraysKt.asList(idArray);
        int size = viewIds.size();
        for (int i = 0; i < size; i++) {
            // A slot id missing from the layout is skipped, and later articles do not shift into
            // other slots.
            ViewGroup viewGroup = (ViewGroup) this.itemView.findViewById(((Number) viewIds.get(i)).intValue());
            if (viewGroup != null) {
                // With two articles, slots 0 and 1 are bound and shown while slots 2 and 3 are
                // hidden; articles past the fourth are never shown.
                boolean hasArticle = articleGroupItem.articles.size() > i;
                if (hasArticle) {
                    ArticleBinder articleBinder = ArticleBinder.INSTANCE;
                    articleBinder.bindArticle(readingFlowListener, viewGroup, articleGroupItem.articles.get(i).article, 5, articleGroupItem.articles.get(i).options);
                }
                // Slots without an article keep their space but are hidden
                viewGroup.setVisibility(hasArticle ^ true ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }

    @Override
    public void unbind() {}
}
