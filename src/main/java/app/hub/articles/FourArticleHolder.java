/*
 * Fills a feed card that has up to four article slots from one grouped feed item. bind casts the
 * item to an article group and hands every argument except the PDF provider to ArgChecker. It then
 * finds the views article1 to article4 under itemView and passes each slot that exists, with the
 * article and options at the same index (0 to 3), to ArticleBinder's compact binding, in slot
 * order. This class declares no fields, so unbind has nothing to undo.
 */
package app.hub.articles;

import android.view.View;
import android.view.ViewGroup;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;
import com.thanthi.dtnext.dtnextapplication.R;

import app.feed.callbacks.ReadingFlowListener;
import app.homefeed2.ArticleBinder;
import app.homefeed2.ParallaxCardViewHolder;
import app.pelridor.preview.ArgChecker;

import articlepreview.ArticlePreviewLayoutManager;
import ep.odyssey.PdfDocumentProvider;
import feed.ArticleGroupItem;
import feed.FeedItem;

public final class FourArticleHolder extends ParallaxCardViewHolder {

    @Override 

    public void bind(Service service, FeedItem feedItem, ReadingFlowListener readingFlowListener, PdfDocumentProvider pdfDocumentProvider, ArticlePreviewLayoutManager articlePreviewLayoutManager, PreviewMode previewMode) {
        // The cast runs before the null check, so a feed item of another type fails here with a
        // ClassCastException, while a null item passes the cast and reaches ArgChecker.
        ArticleGroupItem articleGroupItem = (ArticleGroupItem) feedItem;
        ArgChecker.checkNotNull(service, "service", articleGroupItem, "model", readingFlowListener, "listener", articlePreviewLayoutManager, "articlePreviewLayoutManager", previewMode, "mode");

        // A slot missing from the inflated layout is skipped and its index is never read. When all
        // four slots exist, the group must hold at least four entries.
        ViewGroup findViewById = (ViewGroup) itemView.findViewById(R.id.article1);
        if (findViewById != null) {
            ArticleBinder.INSTANCE.bindCompact(readingFlowListener, findViewById, articleGroupItem.articles.get(0).article, articleGroupItem.articles.get(0).options);
        }

        ViewGroup findViewById2 = (ViewGroup) itemView.findViewById(R.id.article2);
        if (findViewById2 != null) {
            ArticleBinder.INSTANCE.bindCompact(readingFlowListener, findViewById2, articleGroupItem.articles.get(1).article, articleGroupItem.articles.get(1).options);
        }

        ViewGroup findViewById3 = (ViewGroup) itemView.findViewById(R.id.article3);
        if (findViewById3 != null) {
            ArticleBinder.INSTANCE.bindCompact(readingFlowListener, findViewById3, articleGroupItem.articles.get(2).article, articleGroupItem.articles.get(2).options);
        }

        ViewGroup findViewById4 = (ViewGroup) itemView.findViewById(R.id.article4);
        if (findViewById4 != null) {
            // The fourth slot reads index 3, so slot position and list position stay paired one to
            // one.
            ArticleBinder.INSTANCE.bindCompact(readingFlowListener, findViewById4, articleGroupItem.articles.get(3).article, articleGroupItem.articles.get(3).options);
        }
    }

    @Override 

    public void unbind() {
    }

    public FourArticleHolder(View view) {
        super(view);
    }
}
