/*
 * Handles a boolean result for one of two targets, and the constructor used fixes which one
 * through kind: 0 for an ArticleDetailsView, 1 for a PaymentOptionsController. A false result does
 * nothing in either case. For the article view, success hides the paywall button and reloads
 * article stats with true. For the payment controller, success logs the purchased issue's title
 * and date, opens the newspaper and finishes with -1 and no data.
 */
package app.article;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import app.articleview.PaymentOptionsController;
import app.core.OrderHelper;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import java.text.SimpleDateFormat;

import logging.Logger2;

public final class BooleanResultListener implements OrderHelper.BooleanCallback {

    /**
     * kind decides how target is cast in onResult; 0 takes the article branch and every other
     * value falls to the payment branch.
     */
    public final int kind;
    public final Object target;

    public BooleanResultListener(ArticleDetailsView articleView) {
        this.kind = 0;
        this.target = articleView;
    }

    public BooleanResultListener(PaymentOptionsController paymentOptionsController) {
        this.kind = 1;
        this.target = paymentOptionsController;
    }

    @Override
    public final void onResult(boolean success) {
        switch (this.kind) {
            case 0: {
                ArticleDetailsView articleView = (ArticleDetailsView) this.target;
                ColorDrawable drawable = ArticleDetailsView.IMAGE_TINT;
                if (success) {
                    articleView.paywallButton.setVisibility(View.GONE);
                    articleView.loadArticleStats(true);
                }
                return;
            }
            default: {
                PaymentOptionsController paymentOptionsController = (PaymentOptionsController) this.target;
                SimpleDateFormat dateFormat = PaymentOptionsController.DATE_FORMAT;
                if (success) {
                    Logger2.info("Payment", "item purchased: "
                            + paymentOptionsController.issuesResponse.getIssueTitle()
                            + " "
                            + paymentOptionsController.issuesResponse.getIssueDate());
                    paymentOptionsController.openNewspaper();
                    paymentOptionsController.finish(-1, null);
                }
            }
        }
    }
}
