package app.receipts;

import android.util.SparseArray;

import com.android.billingclient.api.SkuDetails;
import com.evsanor.pressreader.android.registration.Subscription;

import java.util.List;
import java.util.Map;

import app.registration.RegistrationField;
import io.reactivex.rxjava3.functions.Function3;

/**
 * Joins what PaymentViewModel loads for the issue's service: the plans, the user's billing fields
 * and the store's product details, which price the issue's Play products.
 */
public final class PaymentDataCombiner<T1, T2, T3, R> implements Function3<List<Subscription>, SparseArray<RegistrationField>, Map<String, SkuDetails>, SubscriptionSelection> {
    public final PaymentViewModel viewModel;

    public PaymentDataCombiner(PaymentViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public SubscriptionSelection apply(List<Subscription> subscriptions, SparseArray<RegistrationField> fields, Map<String, SkuDetails> skuDetails) {
        viewModel.currentIssuesResponse().applySkuDetails(skuDetails);
        return new SubscriptionSelection(subscriptions, fields, viewModel.currentIssuesResponse());
    }
}
