/*
 * A click on this view is relayed to the TextView passed as textView by calling its callOnClick.
 * That runs the TextView's own listener, or does nothing if it has none.
 */
package app.homefeed2;

import android.view.View;
import android.widget.TextView;

import app.feed.callbacks.ReadingFlowListener;
import feed.ArticleItem;
import app.reading2.Article;

public final class TextViewClickRelay implements View.OnClickListener {
    public final TextView clickTarget;
    public final ReadingFlowListener callbacks;

    public TextViewClickRelay(boolean showTime, Article article, ReadingFlowListener callbacks, TextView timeView, ArticleItem.ArticleDisplayOptions templateOptions, TextView textView) {
        this.callbacks = callbacks;
        this.clickTarget = textView;
    }

    @Override
    public final void onClick(View view) {
        clickTarget.callOnClick();
    }
}
