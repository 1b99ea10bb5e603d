/*
 * Receives the result of an issues reload and swaps in the refreshed copy of the bundle product
 * the user had selected. It matches on product id. On a match it stores the copy in the controller
 * and rebinds the price rows without analytics tracking. A null response, a missing product list,
 * no matching id or an error delivered in the second argument all leave the controller unchanged.
 */
package app.articleview;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.purchase.BundleProduct;

import io.reactivex.rxjava3.functions.BiConsumer;

import java.util.Iterator;
import java.util.List;

public final class BundleProductResolver implements BiConsumer {
    public final PaymentConfirmationController controller;
    public final BundleProduct product;

    public BundleProductResolver(PaymentConfirmationController paymentConfirmationController, BundleProduct bundleProduct) {
        this.controller = paymentConfirmationController;
        this.product = bundleProduct;
    }

    /**
     * The second argument holds a failure and is not read. On failure the response argument is
     * null, so the method returns early.
     */
    @Override
    public final void accept(Object obj, Object obj2) {
        PaymentConfirmationController controller = this.controller;
        BundleProduct product = this.product;
        GetIssuesResponse response = (GetIssuesResponse) obj;
        if (response != null) {
            List<BundleProduct> products = response.bundleProducts;
            if (products != null) {
                // Pick the refreshed product with the same id as the selected one
                Iterator<BundleProduct> iterator = products.iterator();
                BundleProduct candidate;
                do {
                    if (!iterator.hasNext()) {
                        return;
                    }
                    candidate = iterator.next();
                } while (candidate.id != product.id);
                // Only the first product whose id matches is used.
                controller.bundleProduct = candidate;
                controller.bindPriceDetails(controller.container, false);
            }
        }
    }
}
