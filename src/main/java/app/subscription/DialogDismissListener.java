/*
 * Dismiss listener that clears the presenter's disposables for kinds 0, 1 and 2, so subscriptions
 * tied to the dialog end when it closes. Any other kind does nothing. In this code
 * SubscriptionResultConsumer passes 0 and UiTask passes 2.
 */
package app.subscription;

import android.content.DialogInterface;

/**
 * Disposes the presenter's subscriptions when a dialog is dismissed.
 */
public final class DialogDismissListener implements android.content.DialogInterface.OnDismissListener {

  public final int kind;
  public final PremiumTrialPresenter owner;

  @Override
  public final void onDismiss(final DialogInterface dialog) {
    switch (this.kind) {
    case 0:
      this.owner.disposables.clear();
      break;
    case 2:
      this.owner.disposables.clear();
      break;
    case 1:
      this.owner.disposables.clear();
      break;
    }
  }

  public DialogDismissListener(PremiumTrialPresenter presenter, int kind) {
    this.kind = kind;
    this.owner = presenter;
  }
}
