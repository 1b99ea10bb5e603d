/*
 * Serves as the context listener of a page set context view and keeps the ArticleContextPopup
 * given at construction; it declares no methods of its own.
 */
package app.article;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleContextPopup;
import com.evsanor.pressreader.android.view.CreatePageSetContextView;

public class ContextViewListener implements CreatePageSetContextView.ContextListener {

    public final ArticleContextPopup host;

    public ContextViewListener(ArticleContextPopup host) {
        this.host = host;
    }
}
