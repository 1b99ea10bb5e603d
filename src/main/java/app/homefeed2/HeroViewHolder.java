/*
 * Lays out a large article card. The title is bold and sized through ItemCountHelper. Title and
 * preview share a four-line budget measured against the cell width, and the image is sized at a
 * 3:2 ratio. The card can be neither swiped nor selected.
 */
package app.homefeed2;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.thanthi.dtnext.dtnextapplication.R;

import app.feed.callbacks.ReadingFlowListener;
import feed.ArticleItem;
import articlepreview.ArticlePreviewLayoutManager;
import app.reading2.Article;
import app.reading2.ArticleImage;
import app.di2.ServiceLocator;
import util.Dimens;
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;
import ep.odyssey.PdfDocumentProvider;
import app.article.ItemCountHelper;

public class HeroViewHolder extends ArticleBaseViewHolder {
    public static final int DEFAULT_MODE = 0;

    public HeroViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void applyTextStyle() {
        super.applyTextStyle();
        final TextView titleView = this.titleView;
        if (titleView != null) {
            // The value from ItemCountHelper is applied in sp.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, ItemCountHelper.getItemCount("ServiceLocator.getInstance()", "ServiceLocator.getInstance().userSettings", 18));
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    @Override
    public void bind(ArticleItem item, ReadingFlowListener callbacks, PdfDocumentProvider pdfProvider, ArticlePreviewLayoutManager layoutManager, PreviewMode previewMode) {
        super.bind(item, callbacks, pdfProvider, layoutManager, previewMode);

        // The text width is the cell width less 24dp. When that is zero or less, the layout steps
        // below are skipped and the base binding stands.
        final int width = item.cellWidth - Dimens.dp(24);

        if(width > 0) {
            itemView.setTag(R.string.home_feed_single_cell_is_left, item.isFirstInRow);

            final Article article = item.article;
            String titleText = "";
            if(article.getTitle() != null) {
                titleText = article.getTitle().text;
            }
            // The title is measured with the view's own paint at that width to count its lines. A
            // null title is measured as empty text.
            final StaticLayout layout = new StaticLayout(titleText, titleView.getPaint(), width, Layout.Alignment.ALIGN_NORMAL, 1, 1, true);
            // Title and preview share four lines. A 3-line title leaves the preview 1 line. A
            // 5-line title is capped at 4, and the preview gets max(0, -1) = 0 and is hidden.
            final int maxLines = Math.min(4, layout.getLineCount());
            titleView.setMaxLines(maxLines);
            if(previewView != null) {
                final int maxText = Math.max(0, 4 - layout.getLineCount());
                previewView.setVisibility(maxText > 0 ? View.VISIBLE : View.GONE);
                previewView.setMaxLines(maxText);
                previewView.setText(article.getPreviewText());
            }
        }
    }

    @Override
    public ViewGroup.LayoutParams createLayoutParams(int outerWidth, ArticleImage image) {
        final int width;
        // Uses the image's laid-out width when known. Before layout it assumes two columns with
        // three paddings, for example (1080 - 3*24) / 2 = 504. The height is two thirds of the
        // width, 336 here. The image view's own layout params are changed and returned.
        if(imageView.getWidth() > 0) {
            width = imageView.getWidth();
        } else {
            width = (outerWidth - itemView.getPaddingLeft() * 3) / 2;
        }
        ViewGroup.LayoutParams imageLayout = imageView.getLayoutParams();
        imageLayout.width = width;
        imageLayout.height = width * 2 / 3;
        return imageLayout;
    }

    @Override
    public boolean isSwipeable() {
        return false;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }
}
