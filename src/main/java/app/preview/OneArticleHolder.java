/*
 * Shows the first article of an ArticleGroupItem in the article1 view, using bindArticle with the
 * value 10 and that article's options.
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

public final class OneArticleHolder extends ParallaxCardViewHolder {
    public OneArticleHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Service service, FeedItem item, ReadingFlowListener listener, PdfDocumentProvider pdf, ArticlePreviewLayoutManager articlePreviewLayoutManager, PreviewMode mode) {
        // Needs an ArticleGroupItem with at least one article; other items throw
        // ClassCastException, and an empty list throws IndexOutOfBoundsException when article1
        // exists.
        ArticleGroupItem articleItem = (ArticleGroupItem) item;
        ViewGroup it = (ViewGroup) itemView.findViewById(R.id.article1);
        if (it != null) {
            ArticleBinder.INSTANCE.bindArticle(listener, it, articleItem.articles.get(0).article, 10, articleItem.articles.get(0).options);
        }
    }

    /**
     * Nothing to undo, since bind holds no state.
     */
    @Override
    public void recycle() {}
}
