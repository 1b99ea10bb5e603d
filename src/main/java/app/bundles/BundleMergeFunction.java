/*
 * Merges the bundles and products states into one Resource of (product, bundle) pairs for
 * matchedProductsState. The merged status follows a fixed order: Idle if either input is Idle,
 * then Loading, then Error, and only two Success inputs produce pairs.
 */
package app.bundles;

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.purchase.BundleProduct;

import app.ads.ResourceHelper;
import app.core.Resource;
import app.bundle.UserBundleProduct;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import io.reactivex.rxjava3.functions.BiFunction;

public final class BundleMergeFunction<T1, T2, R> implements BiFunction {
    public static final BundleMergeFunction INSTANCE = new BundleMergeFunction();

    @Override
    public Object apply(Object a, Object b) {
        Object result;
        Resource bundles = (Resource) a;
        Resource products = (Resource) b;
        // For example, Success bundles with Loading products give Loading, and Error bundles with
        // Idle products give Idle.
        if (bundles instanceof Resource.Idle || products instanceof Resource.Idle) {
            result = new Resource.Idle();
        } else if (ResourceHelper.isLoading(bundles) || ResourceHelper.isLoading(products)) {
            result = new Resource.Loading((Object) null, false);
        } else if (ResourceHelper.isError(bundles) || ResourceHelper.isError(products)) {
            // The message and flag are merged from both inputs by ResourceHelper.
            result = new Resource.Error(ResourceHelper.combinedMessage(bundles, products), ResourceHelper.combinedFlag(bundles, products), null, false);
        } else if (ResourceHelper.isSuccess(bundles) && ResourceHelper.isSuccess(products)) {
            List purchasedBundles = new ArrayList();
            // For each product, the first bundle whose product id equals the product's
            // bundleProduct id is paired with it; products with no bundleProduct or no match are
            // left out, and pair order follows the product list.
            for (UserBundleProduct userBundleProduct : (Iterable<UserBundleProduct>) products.getData()) {
                Object match = null;
                Iterator iterator = ((Iterable) bundles.getData()).iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    Object next = iterator.next();
                    BundleProduct bundleProduct = userBundleProduct.bundleProduct;
                    if (bundleProduct != null && ((Bundle) next).getProductId() == bundleProduct.id) {
                        match = next;
                        break;
                    }
                }
                Bundle bundle = (Bundle) match;
                kotlin.Pair pair = null;
                if (bundle != null) {
                    pair = new kotlin.Pair(userBundleProduct, bundle);
                }
                if (pair != null) {
                    purchasedBundles.add(pair);
                }
            }
            result = new Resource.Success(purchasedBundles, false);
        } else {
            // Any other combination of states gives Idle.
            result = new Resource.Idle();
        }
        return result;
    }
}
