/*
 * Button listener that always dismisses the dialog first and then runs one of the presenter's
 * callbacks. Anything the callback throws is printed, not propagated. Kinds 0 and 1 run
 * userEventSubscription. Any other kind runs serviceEventSubscription, and UiTask passes 2 for
 * that. The pressed button index is never read.
 */
package app.subscription;

import android.content.DialogInterface;

/**
 * Handle dialog result.
 */
public final class DialogButtonListener implements android.content.DialogInterface.OnClickListener {

  /**
   * Chooses the callback; values other than 0 and 1 fall through to the default branch.
   */
  public final int kind;
  public final PremiumTrialPresenter owner;

  @Override
  public final void onClick(final DialogInterface dialog, final int which) {
    switch (this.kind) {
    case 0:
      dialog.dismiss();
      // A null callback is skipped, so the click only dismisses the dialog.
      if(this.owner.userEventSubscription != null) {
            try {
              this.owner.userEventSubscription.run();
            } catch (Throwable e) {
              e.printStackTrace();
            }
      }
      break;
    case 1:
      dialog.dismiss();
      if(this.owner.userEventSubscription != null) {
            try {
              this.owner.userEventSubscription.run();
            } catch (Throwable e) {
              e.printStackTrace();
            }
      }
      break;
    default:
      dialog.dismiss();
      if(this.owner.serviceEventSubscription != null) {
            try {
              this.owner.serviceEventSubscription.run();
            } catch (Throwable e) {
              e.printStackTrace();
            }
      }
      break;
    }
  }

  public DialogButtonListener(PremiumTrialPresenter presenter, int kind) {
      this.kind = kind;
      this.owner = presenter;
  }
}
