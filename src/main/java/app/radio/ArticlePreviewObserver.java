/*
 * Each non-null String heard becomes the text of the switcher's hidden child, which is then shown;
 * the switcher gets its TextViews on first use.
 */
package app.radio;

import androidx.lifecycle.Observer;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * Shows the opening text of the article in the preview switcher, sliding from the old text to the new.
 */
public final class ArticlePreviewObserver<T> implements Observer<T> {
    public final RadioListenViewController controller;

    public ArticlePreviewObserver(RadioListenViewController controller) {
        this.controller = controller;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(T t) {
        String value = (String) t;
        ViewSwitcher switcher = controller.articlePreviewSwitcher;
        // A null value leaves the shown text as it is.
        if (switcher == null || value == null) {
            return;
        }
        // A ViewSwitcher swaps between two children, so two TextViews are added when missing;
        // later calls find them and add none.
        while (switcher.getChildCount() < 2) {
            TextView textView = new TextView(switcher.getContext());
            textView.setGravity(Gravity.TOP | Gravity.START);
            switcher.addView(textView);
        }
        ((TextView) switcher.getNextView()).setText(value);
        switcher.showNext();
    }
}
