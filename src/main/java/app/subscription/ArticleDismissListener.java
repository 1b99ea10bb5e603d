/*
 * One dismiss listener serves two owners, and the constructor that ran decides which one through
 * kind. With a presenter owner (kind 0), closing the dialog clears the presenter's disposables,
 * which drops its pending Rx subscriptions. With a gallery owner (kind 1), the listener takes the
 * default branch.
 */
package app.subscription;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.simple.ArticleGallery;

/**
 * Dismiss listener for the trial presenter and the article gallery.
 */
public final class ArticleDismissListener implements android.content.DialogInterface.OnDismissListener {

  /**
   * 0 when owner is a PremiumTrialPresenter and 1 when it is an ArticleGallery; it is fixed by the
   * constructor.
   */
  public final int kind;
  public final Object owner;

  @Override
  public final void onDismiss(final DialogInterface dialog) {
    switch (this.kind) {
    case 0:
      ((PremiumTrialPresenter)this.owner).disposables.clear();
      break;
      default:
          ColorDrawable placeholder = ArticleDetailsView.IMAGE_TINT;
          break;
    }
  }

  public ArticleDismissListener(PremiumTrialPresenter presenter) {
    this.kind = 0;
    this.owner = presenter;
  }

  public ArticleDismissListener(ArticleGallery articleGallery) {
      this.kind = 1;
      this.owner = articleGallery;
  }
}
