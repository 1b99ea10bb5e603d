package repository;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.bundles.BundleStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.bundle.UserBundleProduct;
import app.catalog.UserBundlesCallable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import products.PurchasedProduct;

/**
 * The account's purchases, as the account details screen lists them: the bundles the user holds at
 * the service (get-active-user-bundles). The last answer per service is kept, so a load without
 * refresh reuses it.
 */
public class AccountRepository {

    private final Map<Long, List<UserBundleProduct>> bundles = new HashMap<>();

    /**
     * The purchased products of the service; refresh skips the kept answer, and activeOnly leaves
     * out the expired ones. An active recurring bundle carries its renewal date.
     */
    public Single<List<PurchasedProduct>> getProducts(Service service, boolean refresh, boolean activeOnly) {
        return Single.fromCallable(() -> {
            List<UserBundleProduct> held;
            synchronized (bundles) {
                held = refresh ? null : bundles.get(service.getId());
            }
            if (held == null) {
                held = new ArrayList<>();
                for (Object item : (List<?>) new UserBundlesCallable<>(service).call()) {
                    held.add((UserBundleProduct) item);
                }
                synchronized (bundles) {
                    bundles.put(service.getId(), held);
                }
            }
            List<PurchasedProduct> products = new ArrayList<>();
            for (UserBundleProduct bundle : held) {
                if (bundle.bundleProduct == null || (activeOnly && bundle.status == BundleStatus.Expired)) {
                    continue;
                }
                boolean renews = bundle.bundleProduct.recurring && bundle.status == BundleStatus.Active;
                products.add(new PurchasedProduct(bundle,
                        new PurchasedProduct.Product(bundle.bundleProduct.id, bundle.bundleProduct.name, bundle.bundleProduct.price),
                        renews ? bundle.renewDate : null));
            }
            return products;
        }).subscribeOn(Schedulers.io());
    }
}
