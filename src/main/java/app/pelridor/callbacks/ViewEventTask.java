/*
 * Runnable that applies a view event from the page, with kind picking the action and params
 * holding its values. Kind 0 switches the web root's callbacks between publications and articles
 * according to the subview entry. Any other kind passes the filter entry to the preference store
 * with the flow's router.
 */
package app.pelridor.callbacks;

import app.di2.ServiceLocator;
import com.evsanor.pressreader.android.reading.pelridor.ArticleHtmlWebViewRoot;
import com.evsanor.pressreader.android.reading.pelridor.PelriDor;

import java.util.Map;
import java.util.Objects;

public final class ViewEventTask implements Runnable {
    public final PelriDor flow;
    public final int kind;
    public final Map params;

    public ViewEventTask(PelriDor pelriDor, Map map, int i) {
        this.kind = i;
        this.flow = pelriDor;
        this.params = map;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                PelriDor pelriDor = this.flow;
                Map map = this.params;
                // Any subview other than "publications", including a missing one, shows articles.
                boolean equals = "publications".equals(map.get("subview"));
                // The web root must be an ArticleHtmlWebViewRoot; when its callbacks are null, the
                // event is dropped.
                ArticleHtmlWebViewRoot.Callbacks callbacks = ((ArticleHtmlWebViewRoot) pelriDor.webRoot).callbacks;
                if (callbacks != null) {
                    if (equals) {
                        callbacks.showPublications();
                        return;
                    } else {
                        callbacks.showArticles();
                        return;
                    }
                }
                return;
            default:
                PelriDor pelriDor2 = this.flow;
                Map map2 = this.params;
                Objects.requireNonNull(pelriDor2);
                // A missing filter key passes null as the filter.
                ServiceLocator.getInstance().getPreferenceStore().applyFilter(pelriDor2.getRouter(), (String) map2.get("filter"));
                return;
        }
    }
}
