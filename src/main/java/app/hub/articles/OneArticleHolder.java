/*
 * Binds one article into a single-slot card. bind casts the feed item to an article group, passes
 * five labelled arguments (not the PDF provider) to ArgChecker, and binds entry 0 into the
 * article1 view with ArticleBinder.bindCompact. The holder keeps no state of its own, so unbind
 * does nothing.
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

public final class OneArticleHolder extends ParallaxCardViewHolder {

    @Override 

    public void bind(Service service, FeedItem feedItem, ReadingFlowListener readingFlowListener, PdfDocumentProvider pdfDocumentProvider, ArticlePreviewLayoutManager articlePreviewLayoutManager, PreviewMode previewMode) {
        // The cast precedes the check, so the wrong item type throws a ClassCastException while a
        // null item goes on to ArgChecker.
        ArticleGroupItem articleGroupItem = (ArticleGroupItem) feedItem;
        ArgChecker.checkNotNull(service, "service", articleGroupItem, "model", readingFlowListener, "listener", articlePreviewLayoutManager, "articlePreviewLayoutManager", previewMode, "mode");

        ViewGroup findViewById = (ViewGroup) itemView.findViewById(R.id.article1);
        if (findViewById != null) {
            // The group needs one entry; entries after index 0 are not shown by this holder.
            ArticleBinder.INSTANCE.bindCompact(readingFlowListener, findViewById, articleGroupItem.articles.get(0).article, articleGroupItem.articles.get(0).options);
        }
    }

    @Override 

    public void unbind() {
    }

    public OneArticleHolder(View view) {
        super(view);
    }
}
