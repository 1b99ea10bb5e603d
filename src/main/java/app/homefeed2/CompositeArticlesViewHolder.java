package app.homefeed2;

import android.view.View;
import android.view.ViewGroup;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.List;

import app.feed.callbacks.ReadingFlowListener;
import articlepreview.ArticlePreviewLayoutManager;
import ep.odyssey.PdfDocumentProvider;
import feed.ArticleGroupItem;
import feed.ArticleItem;
import feed.FeedItem;

/**
 * A composite row: several articles that one flow rule placed together, one per slot of the row's
 * layout (article1, article2, ...). Each slot is bound by ArticleBinder; rows whose layout shows no
 * pictures hide the slots' images. A slot the layout lacks, or one beyond the group, is skipped.
 */
public class CompositeArticlesViewHolder extends ParallaxCardViewHolder<FeedItem> {

    private static final int[] SLOTS = {
            R.id.article1, R.id.article2, R.id.article3, R.id.article4,
            R.id.article5, R.id.article6, R.id.article7, R.id.article8
    };

    /** Title and description of each slot share this many lines. */
    public static final int MAX_LINES = 4;

    public final boolean showImages;

    public CompositeArticlesViewHolder(View itemView, boolean showImages) {
        super(itemView);
        this.showImages = showImages;
    }

    /** The item must be an ArticleGroupItem, or the cast throws. */
    @Override
    public void bind(Service service, FeedItem model, ReadingFlowListener listener, PdfDocumentProvider pdfDocumentProvider,
            ArticlePreviewLayoutManager articlePreviewLayoutManager, PreviewMode previewMode) {
        List<ArticleItem> articles = ((ArticleGroupItem) model).articles;
        for (int i = 0; i < SLOTS.length; i++) {
            View slot = itemView.findViewById(SLOTS[i]);
            if (slot == null) {
                continue;
            }
            if (i >= articles.size()) {
                slot.setVisibility(View.INVISIBLE);
                continue;
            }
            slot.setVisibility(View.VISIBLE);
            ArticleItem item = articles.get(i);
            ArticleBinder.INSTANCE.bindArticle(listener, (ViewGroup) slot, item.article, MAX_LINES, item.options);
            View image = slot.findViewById(R.id.image);
            if (!showImages && image != null) {
                image.setVisibility(View.GONE);
            }
        }
    }
}
