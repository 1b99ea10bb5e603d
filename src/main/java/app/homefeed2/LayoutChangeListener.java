package app.homefeed2;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.thanthi.dtnext.dtnextapplication.R;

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
        // A recycled card's title keeps only the listener of the article it shows now.
        Object previous = title.getTag(R.id.title);
        if (previous instanceof View.OnLayoutChangeListener) {
            title.removeOnLayoutChangeListener((View.OnLayoutChangeListener) previous);
        }
        title.setTag(R.id.title, this);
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
        String text = remaining > 0 ? article.getPreviewText() : null;
        if (description.getVisibility() != visibility || description.getMaxLines() != remaining
                || !TextUtils.equals(description.getText(), text == null ? "" : text)) {
            description.setMaxLines(remaining);
            description.setText(text);
            description.setVisibility(visibility);
        }
    }
}
