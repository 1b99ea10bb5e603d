/*
 * Consumer with three modes over one OrderHelper, used as RxJava callbacks in the order flow. Kind
 * 0 takes the finished OrderState and decides what the user sees: a retry dialog when settings or
 * service are missing, a purchase check, a subscribe URL or inactive-subscription dialog, a reader
 * launch, or an account-status dialog with trial days. Kind 1 handles a completed order request.
 * Any other kind treats the value as an error, drops externalIssueInfo and checks purchase status.
 */
package app.core;

import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import app.article.ArticleImageListener;
import app.di2.ServiceLocator;
import app.mirovik.MiroVik;
import app.order.RetryClickListener;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.thanthi.dtnext.dtnextapplication.R;
import io.reactivex.rxjava3.functions.Consumer;

public final class ResultHandler implements Consumer {
    public final OrderHelper presenter;
    public final int kind;

    public ResultHandler(OrderHelper presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object result) {
        switch (this.kind) {
            case 0: {
                OrderHelper _this = this.presenter;
                OrderHelper.OrderState orderState = (OrderHelper.OrderState) result;
                SubscriptionState subscriptionState = _this.state.serviceSettings;
                MiroVik vat = _this.remoteDataSource.mirovikInfo;
                OrderHelper.OrderState state = _this.state;
                Service service = state != null ? state.service : null;
                boolean isLocalSubscriptionOnly;
                Publication publication = null;
                if (service != null) {
                    publication = _this.newspaperRepository.getNewspaper(service, state.cid);
                }
                // False when there is no service or the repository has no publication for this
                // cid.
                isLocalSubscriptionOnly = (publication != null) && publication.localSubscriptionOnly;
                // One flag box is shared by every dialog listener created below.
                ValueBox value = new ValueBox<>(Boolean.FALSE);
                // Missing settings or service leads to the retry dialog; every dialog in this
                // method is skipped while the activity is finishing.
                if (subscriptionState == null || _this.state.service == null) {
                    if (_this.activity.isFinishing()) return;
                    AlertDialog.Builder builder = new AlertDialog.Builder(_this.activity);
                    builder.setTitle(R.string.error_dialog_title);
                    builder.setMessage(R.string.error_contacting_server);
                    builder.setPositiveButton(R.string.btn_retry, new RetryClickListener(_this, value));
                    builder.setNegativeButton(R.string.btn_cancel, new PublicationsController(_this, value, 0));
                    builder.show();
                } else if (isLocalSubscriptionOnly) {
                    _this.checkPurchaseStatus();
                } else if (subscriptionState.trialDays <= 0 || !subscriptionState.hasActiveSubscription || subscriptionState.shouldShowUpsell() || vat.isPrimarySponsor() || !_this.settings.subscription.showAccountStatus) {
                    // Users who are unpaid, lack an active subscription and whose service has no
                    // free access are sent to subscribe; everyone else goes to the purchase check.
                    if (!subscriptionState.isPaidUser() && !subscriptionState.hasActiveSubscription && !_this.state.service.hasFreeAccess()) {
                        if (_this.activity.isFinishing()) return;
                        // Without a currency the default country's subscribe URL is opened, or the
                        // inactive-subscription dialog is shown when that URL is empty; with a
                        // currency the reader is opened for it.
                        if (TextUtils.isEmpty(subscriptionState.currency)) {
                            String url = _this.settings.defaultCountry.subscribeUrl;
                            if (!url.isEmpty()) {
                                ServiceLocator.getInstance().getPreferenceStore().openUrl(_this.activity, url);
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(_this.activity);
                                builder.setTitle(_this.activity.getString(R.string.account_status));
                                builder.setMessage(_this.activity.getString(R.string.dlg_inactive_subscription));
                                builder.setPositiveButton(_this.activity.getString(R.string.btn_ok), new PublicationsController(_this, value, 1));
                                builder.show();
                            }
                        } else {
                            _this.openPelriDorReader(subscriptionState.currency);
                        }
                    } else {
                        _this.checkPurchaseStatus();
                    }
                } else {
                    // Labels and values are joined by two tabs, e.g. 7 trial days give the plan
                    // line, a blank line, then the credits label and remaining_credits_format
                    // filled with 7.
                    String message = _this.activity.getString(R.string.subscription_plan) + "\t\t" + _this.activity.getString(R.string.trial_subscription) + "\n\n" + _this.activity.getString(R.string.remaining_credits) + "\t\t" + _this.activity.getString(R.string.remaining_credits_format, new Object[]{Integer.valueOf(subscriptionState.trialDays)});
                    if (!_this.activity.isFinishing()) {
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(_this.activity);
                        builder2.setTitle(_this.activity.getString(R.string.account_status));
                        builder2.setMessage(message);
                        builder2.setCancelable(true);
                        builder2.setPositiveButton(_this.activity.getString(R.string.btn_confirm), new ConfirmClickListener(_this, value));
                        builder2.setNegativeButton(_this.activity.getString(R.string.btn_cancel), new AccountStatusCancelListener(_this, value));
                        builder2.show();
                    }
                }
                return;
            }
            case 1: {
                OrderHelper helper = presenter;
                OrderHelper.OrderRequest target = (OrderHelper.OrderRequest) result;
                // Locks the helper so the marker change and the callback do not interleave with
                // other code synchronized on it.
                synchronized (helper) {
                    // Switches the marker's article view to the request's service when it differs
                    // from the current one; the cast requires tag to be an ArticleImageListener.
                    if (helper.tag != null && !target.service.equals(helper.state.service)) {
                        OrderHelper.Marker mMarker = helper.tag;
                        Service service = target.service;
                        ((ArticleImageListener) mMarker).articleView.service = service;
                    }

                    // Only a request for the cid now being ordered notifies with true; replies for
                    // other issues change nothing else.
                    if (helper.state.cid.equals(target.issueKey)) {
                        helper.notifyCallback(true);
                    }
                }
                return;
            }
            default: {
                Throwable error = (Throwable) result;
                // The error object is not read; externalIssueInfo is cleared before the purchase
                // check, so that check sees no account reference.
                presenter.state.externalIssueInfo = null;
                presenter.checkPurchaseStatus();
                return;
            }
        }
    }
}
