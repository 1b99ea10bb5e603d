package app.articleview;

import android.util.SparseArray;

import com.android.billingclient.api.SkuDetails;
import com.evsanor.pressreader.android.registration.Subscription;

import java.util.List;
import java.util.Map;

import app.registration.RegistrationField;
import io.reactivex.rxjava3.functions.Function3;

/**
 * Joins what the payment options screen loads for a service: the plans, the user's billing
 * fields and the store's product details, which price the issue's Play products.
 */
public final class ProductsCombiner implements Function3<List<Subscription>, SparseArray<RegistrationField>, Map<String, SkuDetails>, PaymentOptionsController.ProductOffers> {
    public final PaymentOptionsController owner;

    public ProductsCombiner(PaymentOptionsController owner) {
        this.owner = owner;
    }

    @Override
    public PaymentOptionsController.ProductOffers apply(List<Subscription> subscriptions,
            SparseArray<RegistrationField> fields, Map<String, SkuDetails> skuDetails) {
        owner.issuesResponse.applySkuDetails(skuDetails);
        return owner.new ProductOffers(subscriptions, fields);
    }
}
