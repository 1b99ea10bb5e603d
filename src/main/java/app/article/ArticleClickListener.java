package app.article;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.thanthi.dtnext.dtnextapplication.R;

public final class ArticleClickListener implements View.OnClickListener {
    public final int kind;
    public final ArticleDetailsView view;

    @Override
    public final void onClick(View view) {
        // Kind 0 goes back to the original article, kind 1 shows the translation disclaimer and
        // kind 2 opens the comments. Any other kind passes both the details view and the clicked
        // view to onPaywallClicked.
        switch (kind) {
            case 0:
                this.view.showOriginal();
                return;
            case 1: {
                ArticleDetailsView articleDetailsView = this.view;
                articleDetailsView.getUserNotification()
                        .createAlert(articleDetailsView.getContext(), null,
                                articleDetailsView.getContext().getString(R.string.translation_disclaimer)).show();
                return;
            }
            case 2: {
                ArticleDetailsView articleDetailsView = this.view;
                articleDetailsView.listener.onArticleRead(articleDetailsView.article);
                return;
            }
            default:
                ArticleDetailsView.onPaywallClicked(this.view, view);
                return;
        }
    }

    public ArticleClickListener(ArticleDetailsView articleDetailsView, int i) {
        this.kind = i;
        this.view = articleDetailsView;
    }
}
