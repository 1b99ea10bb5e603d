/*
 * Runnable with two jobs. Kind 0 hands the stored Appboy instance, string and flag to Appboy.s.
 * Kind 1 shows an article in a newspaper view, and its constructor stores the Article in value.
 */
package app.tasks2;

import android.view.View;
import com.appboy.Appboy;
import com.evsanor.pressreader.android.NewspaperView;

import app.reading2.Article;

public final class NewspaperViewRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object value;
    public final boolean flag;

    public NewspaperViewRunnable(Appboy target, String value, boolean flag) {
        this.kind = 0;
        this.target = target;
        this.value = value;
        this.flag = flag;
    }

    public NewspaperViewRunnable(NewspaperView target, boolean flag, Article article) {
        this.kind = 1;
        this.target = target;
        this.flag = flag;
        this.value = article;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Appboy.s((Appboy) target, (String) value, flag);
                break;
            }

            default: {
                NewspaperView view = (NewspaperView) target;
                boolean force = this.flag;
                Article article = (Article) value;
                // Without a reader controller nothing happens, not even hiding the overlay.
                if (view.readerController != null) {
                    // A visible overlay is hidden before the article is shown.
                    if (view.overlayView.getVisibility() == View.VISIBLE) {
                        view.hideOverlay();
                    }
                    // force shows the article even when the controller is inactive; an inactive
                    // controller without force still has its overlay hidden, but no article is
                    // shown.
                    if (view.readerController.isActive() || force) {
                        view.readerController.showArticle(article);
                    }
                }
                break;
            }
        }
    }
}
