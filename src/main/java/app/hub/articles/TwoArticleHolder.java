/*
 * Binds a two-slot card from one grouped feed item. bind casts the item, passes the labelled
 * arguments to ArgChecker, then binds article1 to entry 0 and article2 to entry 1 through
 * ArticleBinder.bindCompact. A slot is skipped when its view is absent. No fields are declared
 * here, so unbind has nothing to release.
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

public final class TwoArticleHolder extends ParallaxCardViewHolder {

    @Override 

    public void bind(Service service, FeedItem feedItem, ReadingFlowListener readingFlowListener, PdfDocumentProvider pdfDocumentProvider, ArticlePreviewLayoutManager articlePreviewLayoutManager, PreviewMode previewMode) {
        // The cast precedes the null check, so the wrong item type fails with a ClassCastException
        // while a null item reaches ArgChecker. The PDF provider is unused.
        ArticleGroupItem articleGroupItem = (ArticleGroupItem) feedItem;
        ArgChecker.checkNotNull(service, "service", articleGroupItem, "model", readingFlowListener, "listener", articlePreviewLayoutManager, "articlePreviewLayoutManager", previewMode, "mode");

        ViewGroup findViewById = (ViewGroup) itemView.findViewById(R.id.article1);
        if (findViewById != null) {
            // Each entry is read only if its slot exists. Two present slots need at least two
            // entries, and any entry past index 1 is not shown.
            ArticleBinder.INSTANCE.bindCompact(readingFlowListener, findViewById, articleGroupItem.articles.get(0).article, articleGroupItem.articles.get(0).options);
        }

        ViewGroup findViewById2 = (ViewGroup) itemView.findViewById(R.id.article2);
        if (findViewById2 != null) {
            ArticleBinder.INSTANCE.bindCompact(readingFlowListener, findViewById2, articleGroupItem.articles.get(1).article, articleGroupItem.articles.get(1).options);
        }
    }

    @Override 

    public void unbind() {
    }

    public TwoArticleHolder(View view) {
        super(view);
    }
}
