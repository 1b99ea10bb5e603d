/*
 * Forwards each tools-block button to the presenter, reading the presenter's current article when
 * the button is clicked rather than keeping its own copy. Most buttons reuse presenter callbacks,
 * so behaviour such as the subscription check behind the purchase button lives in the presenter.
 */
package app.article;

import android.view.View;
import app.reading2.Article;
import sharing.ArticleSharer;
import com.evsanor.pressreader.android.reading.nativeflow.NativeFlowController;
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock;
import org.jetbrains.annotations.NotNull;

public final class ArticleToolsListener implements ArticleToolsBlock.ArticleToolsBlockListener {
    public final ArticleDetailsPresenter presenter;

    @Override
    public void onOpenSourceClicked() {
        ArticleSharer.share(presenter.viewController.getActivity(), presenter.service, presenter.getCurrentArticle());
    }

    @Override
    public void onPopupClicked() {
        presenter.onArticleBookmarked(presenter.getCurrentArticle());
    }

    @Override
    public void onPurchaseClicked() {
        presenter.onArticleUnread(presenter.getCurrentArticle());
    }

    @Override
    public void onToolsMenuRequested(@NotNull View anchor) {
        final Article article = presenter.getCurrentArticle();
        // Coordinates that are NaN cannot be rounded and are rejected.
        final float x = anchor.getX();
        if (Float.isNaN(x)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        // Math.round rounds half up, so 12.5 becomes 13 and -12.5 becomes -12.
        final int roundedX = Math.round(x);
        final float y = anchor.getY();
        if (Float.isNaN(y)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }

        // getX and getY give the anchor's position within its parent, so the click is reported at
        // the anchor rather than at a touch point, with the interacted flag false.
        presenter.onArticleClicked(article, roundedX, Math.round(y), anchor, false);
    }


    /**
     * Same effect as the presenter's onArticleRead, done here directly on the flow; nothing
     * happens without a flow.
     */
    @Override
    public void onCommentsClicked() {
        final Article article = presenter.getCurrentArticle();
        final NativeFlowController nativeFlow = presenter.nativeFlow;
        if (nativeFlow != null) {
            nativeFlow.showComments(article);
        }
    }

    public ArticleToolsListener(ArticleDetailsPresenter presenter) {
        super();

        this.presenter = presenter;
    }
}
