/*
 * Routes a click on an article details view to one of three actions chosen by the kind fixed at
 * construction, so one listener class serves several buttons. Each branch works on the held
 * ArticleDetailsView and returns at once.
 */
package app.article;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

public final class ArticleButtonListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Kinds 0 and 1 have their own cases, and every other value,
     * negative ones included, falls to the default, which hands the article to the listener's
     * onArticleShared.
     */
    public final int kind;
    public final ArticleDetailsView view;

    @Override
    public final void onClick(View view) {
        // Kind 0 closes the view, and any kind above 1 opens the article's issue.
        switch (kind) {
            case 0:
                this.view.close();
                return;
            case 1: {
                ArticleDetailsView articleDetailsView = this.view;
                if (articleDetailsView.requiresSubscription() && articleDetailsView.bundlesAvailable()) {
                    articleDetailsView.loadSubscriptionState();
                } else if (articleDetailsView.requiresSignIn()) {
                    articleDetailsView.loadSubscriptionState();
                }
                return;
            }
            default: {
                ArticleDetailsView articleDetailsView = this.view;
                articleDetailsView.listener.onArticleShared(articleDetailsView.article);
                return;
            }
        }
    }

    public ArticleButtonListener(ArticleDetailsView articleDetailsView, int i) {
        this.kind = i;
        this.view = articleDetailsView;
    }
}
