/*
 * Lays out a headline article card. The title is bold at a size taken from ItemCountHelper. Title
 * and lead share a budget of four lines: the title is measured at the card's inner width, and the
 * lead gets only the lines the title leaves over.
 */
package app.homefeed2;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;
import com.thanthi.dtnext.dtnextapplication.R;

import app.feed.callbacks.ReadingFlowListener;
import app.di2.ServiceLocator;
import feed.ArticleItem;
import app.article.ItemCountHelper;
import ep.odyssey.PdfDocumentProvider;
import articlepreview.ArticlePreviewLayoutManager;
import app.reading2.Article;
import util.Dimens;

public class HeadlineViewHolder extends ArticleBaseViewHolder {
    public static final int VIEW_TYPE = 0;

    public HeadlineViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void applyTextStyles() {
        super.applyTextStyles();
        if (titleView != null) {
            // The size is in sp, with 18 passed as the last argument.
            float itemCount = ItemCountHelper.getItemCount("ServiceLocator.getInstance()", "ServiceLocator.getInstance().userSettings", 18);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, itemCount);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    @Override
    public void bindArticle(ArticleItem item, ReadingFlowListener listener, PdfDocumentProvider pdf, ArticlePreviewLayoutManager layoutManager, PreviewMode mode) {
        super.bindArticle(item, listener, pdf, layoutManager, mode);
        int maxItemsSize = 4;
        Article article = item.article;
        // The card width minus 32dp of padding, in pixels. If this is zero or less, nothing below
        // runs, and max lines, lead visibility and lead text keep whatever an earlier bind set.
        int width = item.width - Dimens.toPx(32);
        if (width > 0) {
            CharSequence text = "";
            if (article.getTitle() != null) {
                text = article.getTitle().text;
            }
            // Wraps the title with the title view's own paint, so the line count matches what the
            // TextView will draw at this width.
            StaticLayout layout = new StaticLayout(text, titleView.getPaint(), width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
            int titleMaxLines = Math.min(maxItemsSize, layout.getLineCount());
            titleView.setMaxLines(titleMaxLines);
            if (leadView != null) {
                // For example, a 3-line title gives the title 3 lines and the lead 1, visible. A
                // 5-line title gives the title 4 lines and the lead 0, so the lead is GONE.
                int leadMaxLines = Math.max(0, maxItemsSize - layout.getLineCount());
                leadView.setVisibility(leadMaxLines > 0 ? View.VISIBLE : View.GONE);
                leadView.setMaxLines(leadMaxLines);

                // The lead size is the user's text scale plus 16 sp.
                leadView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                        ServiceLocator.getInstance().getUserSettings().getTextScale() + 16);

                if (!ServiceLocator.getInstance().getAppSettings().textSettings.useSystemFont) {
                    Typeface typeface = androidx.core.content.res.ResourcesCompat.getFont(leadView.getContext(), R.font.merriweather);
                    leadView.setTypeface(typeface);
                }
                leadView.setLineSpacing(0, 1.3f);
                // The lead text is cleared when there is no room, so a hidden lead keeps no stale
                // text from a recycled card.
                leadView.setText(leadMaxLines > 0 ? article.getPreviewText() : null);
            }
        }
    }

    @Override
    public boolean isCompact() {
        return false;
    }

}
