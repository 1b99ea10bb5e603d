/*
 * Binds a single ArticleItem into the whole card view with the binder's default layout, and makes
 * a tap anywhere on the card open that article through ArticleClickListener.
 */
package app.preview;

import android.view.View;

import app.feed.callbacks.ReadingFlowListener;
import app.homefeed2.ArticleBinder;
import app.homefeed2.ParallaxCardViewHolder;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;
import com.thanthi.dtnext.dtnextapplication.R;
import articlepreview.ArticlePreviewLayoutManager;
import ep.odyssey.PdfDocumentProvider;
import feed.ArticleItem;
import feed.FeedItem;

public final class ImageArticleHolder extends ParallaxCardViewHolder {

    public final View imageContainer;

    public ImageArticleHolder(View itemView) {
        super(itemView);
        // Looked up once when the holder is created; findViewById returns null if the layout has
        // no image_container.
        View findViewById = itemView.findViewById(R.id.image_container);
        imageContainer = findViewById;
    }

    @Override
    public void bind(Service service, FeedItem item, ReadingFlowListener listener, PdfDocumentProvider pdf, ArticlePreviewLayoutManager articlePreviewLayoutManager, PreviewMode mode) {
        // The item must be a single ArticleItem, or the cast throws ClassCastException.
        ArticleItem articleItem = (ArticleItem) item;
        View view = itemView;
        ArticleBinder binder = ArticleBinder.INSTANCE;
        // null layout info, taken from its default (mask 8)
        ArticleBinder.bindViewWithDefaults(binder, listener, view, articleItem.article, null, 8);
        // Replaced on every bind, so a reused holder opens the article it currently shows rather
        // than the previous one.
        view.setOnClickListener(new ArticleClickListener(listener, articleItem));
    }

    /**
     * Nothing to reset; bind sets no fields.
     */
    @Override
    public void recycle() {}
}
