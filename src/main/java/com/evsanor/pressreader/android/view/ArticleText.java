package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The body of an article: its paragraphs, headings, pictures and embedded pages, one under the
 * other. It also knows the article's other texts (title, subtitle, byline, copyright) so that a
 * touch clears a text selection anywhere in the article, and it tells its listener how tall the
 * body has become.
 */
public class ArticleText extends LinearLayout {

    public interface Listener {
        /** The body was laid out at the given height in pixels. */
        void onContentHeightChanged(int height);
    }

    public Listener listener;
    public TextView[] articleViews = new TextView[0];

    public ArticleText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setArticleViews(TextView title, TextView subtitle, TextView byline, TextView copyright) {
        articleViews = new TextView[]{title, subtitle, byline, copyright};
    }

    /** A new touch on the article: any text selected before is let go. */
    public void onTouchDown() {
        for (TextView view : articleViews) {
            clearSelection(view);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                clearSelection((TextView) child);
            }
        }
    }

    private static void clearSelection(TextView view) {
        if (view != null && view.getText() instanceof Spannable && view.hasSelection()) {
            Selection.removeSelection((Spannable) view.getText());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener != null && h != oldh) {
            listener.onContentHeightChanged(h);
        }
    }
}
