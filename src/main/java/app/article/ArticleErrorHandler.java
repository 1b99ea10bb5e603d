/*
 * Handles an error delivered to an RxJava consumer for an article details view, with the kind
 * fixed at construction deciding how the failure is shown. Kind 0 undoes a pending load and may
 * show a toast, and any other kind turns off the loading state and raises a connection-error alert
 * with the error's message.
 */
package app.article;

import android.widget.Toast;

import com.evsanor.pressreader.android.core.net.exception.IssueBuyingRequiredException;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.thanthi.dtnext.dtnextapplication.R;
import io.reactivex.rxjava3.functions.Consumer;

public final class ArticleErrorHandler implements Consumer {
    public final int kind;
    public final ArticleDetailsView view;

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0: {
                ArticleDetailsView articleDetailsView = this.view;
                Throwable th = (Throwable) obj;
                // Clears the load flag before updateButtons, so the buttons are redrawn as if no
                // load had been requested.
                articleDetailsView.loadRequested = false;
                articleDetailsView.updateButtons();
                // An IssueBuyingRequiredException gets no toast, so for it only the flag reset and
                // button refresh happen.
                if (!(th instanceof IssueBuyingRequiredException)) {
                    Toast.makeText(articleDetailsView.getContext(), th.getMessage(), Toast.LENGTH_LONG).show();
                }
                return;
            }
            default: {
                ArticleDetailsView articleDetailsView = this.view;
                Throwable th = (Throwable) obj;
                articleDetailsView.listener.onLoadingChanged(false);
                articleDetailsView.getUserNotification()
                        .createAlert(articleDetailsView.getContext(),
                                articleDetailsView.getContext().getResources().getString(R.string.error_connection),
                                th.getMessage()).show();
                return;
            }
        }
    }

    public ArticleErrorHandler(ArticleDetailsView articleDetailsView, int i) {
        this.kind = i;
        this.view = articleDetailsView;
    }
}
