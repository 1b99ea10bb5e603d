/*
 * Feed card holder that shows a hub item's categories in a categories view and sends category taps
 * back through the reading-flow listener. The feed calls bind with a feed item that must be a
 * HubItemModel. Any other item fails the cast with ClassCastException.
 */
package app.publications.categories;

import android.view.View;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.publications.view.CategoriesView;
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;
import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

import feeditems.HubItemModel;
import feed.FeedItem;

import app.feed.callbacks.ReadingFlowListener;

import app.homefeed2.ParallaxCardViewHolder;

import articlepreview.ArticlePreviewLayoutManager;

import ep.odyssey.PdfDocumentProvider;

public final class CategoriesViewHolder extends ParallaxCardViewHolder {

    public final CategoriesView categoriesView;

    public CategoriesViewHolder(@NotNull View itemView, @NotNull CategoriesView categoriesView) {
        super(itemView);
        this.categoriesView = categoriesView;
    }

    @Override
    public void bind(@NotNull Service service, @NotNull FeedItem item,
                     @NotNull ReadingFlowListener listener, PdfDocumentProvider pdfDocumentProvider,
                     @NotNull ArticlePreviewLayoutManager articlePreviewLayoutManager, @NotNull PreviewMode previewMode) {
        // The cast runs before the null checks, so a wrong item type fails with ClassCastException
        // before any parameter is checked.
        HubItemModel model = (HubItemModel) item;
        Intrinsics.checkNotNullParameter(service, "service");
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(listener, "listener");
        Intrinsics.checkNotNullParameter(articlePreviewLayoutManager, "articlePreviewLayoutManager");
        Intrinsics.checkNotNullParameter(previewMode, "mode");

        categoriesView.setCategories(model.categories, model.title);
        // Each bind wraps the current listener in a new CategoriesSelectionListener, so a recycled
        // holder reports taps for the item it was last bound to.
        this.categoriesView.setListener(new CategoriesSelectionListener(listener));
    }

    /**
     * Nothing is released here, so the view keeps its last categories and listener until the next
     * bind.
     */
    @Override
    public void unbind() {

    }

}
