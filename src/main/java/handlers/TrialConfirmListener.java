package handlers;

import android.content.DialogInterface;
import android.os.Bundle;

import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.registration.Subscription;

import app.di2.ServiceLocator;
import app.subscription.PremiumTrialPresenter;

/**
 * The OK button of the trial confirmation: closes the dialog and opens the subscriptions screen on
 * the promotion's plan, heading for the trial, for the current service (as the presenter does
 * when it goes there directly).
 */
public final class TrialConfirmListener implements DialogInterface.OnClickListener {
    public final PremiumTrialPresenter presenter;
    public final Subscription promoSubscription;
    public final TrialEligibilityResponse eligibility;

    public TrialConfirmListener(PremiumTrialPresenter presenter, Subscription promoSubscription, TrialEligibilityResponse eligibility) {
        this.presenter = presenter;
        this.promoSubscription = promoSubscription;
        this.eligibility = eligibility;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Service service = ServiceLocator.getInstance().getReviewProvider().getCurrent();
        Bundle args = new Bundle();
        args.putParcelable("extra_service", service);
        args.putParcelable("promo_subscription", promoSubscription);
        args.putBoolean("navigate_to_trial_dialog", true);
        presenter.navigator.openSubscriptions(presenter.getRouter(), args, -1);
    }
}
