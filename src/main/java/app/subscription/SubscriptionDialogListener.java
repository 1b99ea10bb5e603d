/*
 * Click listener that carries three captured values for one of two actions. Kind 0 is built for a
 * PremiumTrialPresenter. It opens the purchase flow through the presenter's navigator with the
 * captured subscription, billing info and service, dismisses the dialog, then runs the presenter's
 * userEventSubscription and prints anything it throws. Kind 1 is built for a DeviceAuthPresenter.
 * It cancels the dialog and signs in with the captured username, password and token. The clicked
 * button index is not used.
 */
package app.subscription;

import android.content.DialogInterface;

import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.registration.BillingInfoUiData;
import com.evsanor.pressreader.android.registration.Subscription;

import app.navigation2.ActivityRegistry;

import app.account.tasks.DeviceAuthPresenter;

/**
 * Handle dialog result.
 */
public final class SubscriptionDialogListener implements android.content.DialogInterface.OnClickListener {

  /**
   * 0 selects the purchase path and 1 the sign-in path; it decides how owner, first, second and
   * extra are cast.
   */
  public final int kind;
  public final Object owner;
  public final Object first;
  public final Object second;
  public final Object extra;

  @Override
  public final void onClick(final DialogInterface dialog, final int which) {
      switch (this.kind) {
          case 1:
              // cancel rather than dismiss, so any cancel listener on the dialog fires before
              // sign-in starts.
              dialog.cancel();
              ((DeviceAuthPresenter) this.owner).signIn((String) this.first, (String) this.second, (String) this.extra);
              break;
          case 0:
              final ActivityRegistry navigator = ((PremiumTrialPresenter) this.owner).navigator;
              final Router router = ((PremiumTrialPresenter) this.owner).getRouter();
              // This can be null: SubscriptionResultConsumer passes null when it finds neither a
              // promo nor a default subscription, and the value is forwarded as is.
              final Subscription subscription = (Subscription) this.first;
              final BillingInfoUiData billingInfo = (BillingInfoUiData) this.second;
              // The purchase screen is opened before the dialog is dismissed and before the
              // callback runs.
              navigator.openPurchase(router, subscription, billingInfo, (Service) this.extra, true, -1);
              dialog.dismiss();
              // Same pattern as DialogButtonListener: a null callback is skipped, and a Throwable
              // it throws is printed.
              if (((PremiumTrialPresenter) this.owner).userEventSubscription != null) {
                  try {
                      ((PremiumTrialPresenter) this.owner).userEventSubscription.run();
                  } catch (final Throwable e) {
                      e.printStackTrace();
                  }
              }
              break;
      }
  }

  public SubscriptionDialogListener(PremiumTrialPresenter presenter,
                                    Subscription subscription,
                                    BillingInfoUiData billingInfoUiData,
                                    Service service) {
      this.kind = 0;
      this.owner = presenter;
      this.first = subscription;
      this.second = billingInfoUiData;
      this.extra = service;
  }

  public SubscriptionDialogListener(DeviceAuthPresenter presenter,
                                    String username,
                                    String password,
                                    String token) {
      this.kind = 1;
      this.owner = presenter;
      this.first = username;
      this.second = password;
      this.extra = token;
  }
}
