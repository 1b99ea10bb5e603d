/*
 * Takes the result of a sign-in started during an order and resumes that order. Success saves the
 * account for userId, clears the pending purchase and rechecks the purchase status, and cancelling
 * clears and rechecks as well. An error shows an alert unless the activity is finishing.
 */
package app.core;

import android.text.TextUtils;

import com.thanthi.dtnext.dtnextapplication.R;

import app.di2.ServiceLocator;
import app.auth.AuthProvider;

public class PurchaseCallback implements AuthProvider.AuthCallback {
    public final OrderHelper owner;
    public final String userId;

    public PurchaseCallback(OrderHelper owner, String userId) {
        this.owner = owner;
        this.userId = userId;
    }

    @Override
    public void onSuccess(String userName, boolean createAccount) {
        owner.network.saveAccount(userId,
                ServiceLocator.getInstance().getReviewProvider().getAccount());
        owner.state.pendingPurchase = null;
        owner.checkPurchaseStatus();
    }

    @Override
    public void onError(String error) {
        if (!owner.activity.isFinishing()) {
            // A null or empty error falls back to the generic authorization message.
            owner.viewModel
                    .createAlert(owner.activity,
                            owner.activity.getString(R.string.error_dialog_title),
                            TextUtils.isEmpty(error) ? owner.activity.getString(R.string.error_user_authorization) : error)
                    .show();
        }
    }

    @Override
    public void onCancelled(boolean registration) {
        owner.state.pendingPurchase = null;
        owner.checkPurchaseStatus();
    }
}
