package app.homefeed2;

import android.view.View;
import android.widget.TextView;

import app.reading2.Article;

/**
 * Keeps an article card's title and description within one budget of lines: once the title is
 * laid out, the description gets the lines the title leaves (the preview text, hidden when none is
 * left). With an ellipsis the budget keeps one line back, as the title's own limit does.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {

    public final TextView title;
    public final TextView description;
    public final Article article;
    public final int lineBudget;

    public LayoutChangeListener(TextView title, boolean hasEllipsis, TextView description, View view,
            View statusFrame, View contextMenuView, Article article, int maxLines) {
        this.title = title;
        this.description = description;
        this.article = article;
        this.lineBudget = hasEllipsis ? maxLines - 1 : maxLines;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        if (description == null || title.getLayout() == null) {
            return;
        }
        int remaining = Math.max(0, lineBudget - title.getLineCount());
        // Changed only when the result differs, so the new layout pass it causes ends here.
        int visibility = remaining > 0 ? View.VISIBLE : View.GONE;
        if (description.getVisibility() != visibility || description.getMaxLines() != remaining) {
            description.setMaxLines(remaining);
            description.setText(remaining > 0 ? article.getPreviewText() : null);
            description.setVisibility(visibility);
        }
    }
}
