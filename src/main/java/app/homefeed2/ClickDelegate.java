/*
 * Forwards a click to a stored TextView by calling its callOnClick, so tapping this view runs
 * whatever listener that TextView has.
 */
package app.homefeed2;

import android.view.View;
import android.widget.TextView;

import app.feed.callbacks.ReadingFlowListener;
import feed.ArticleItem;
import app.reading2.Article;

public final class ClickDelegate implements View.OnClickListener {
    public final TextView clickTarget;
    public final ReadingFlowListener callbacks;

    public ClickDelegate(boolean showTime, Article article, TextView clickTarget, ReadingFlowListener callbacks, TextView timeView, ArticleItem.ArticleDisplayOptions templateOptions) {
        this.clickTarget = clickTarget;
        this.callbacks = callbacks;
    }

    @Override
    public final void onClick(View view) {
        // callOnClick does nothing and returns false when clickTarget has no click listener.
        clickTarget.callOnClick();
    }
}
