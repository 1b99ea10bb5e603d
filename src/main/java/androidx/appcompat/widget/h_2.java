package androidx.appcompat.widget;

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.catalog.bundles.BundleStatus;
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo;

import java.util.ArrayList;
import java.util.List;

import app.bundle.UserBundleProduct;

/**
 * Bundle checks of the app that the shrinker moved into this package (obfuscated name): whether
 * bundles, or the bundles of the products a user holds, cover one of a list of publications.
 */
public final class h_2 {

    private h_2() {
    }

    /**
     * True when one of the bundles covers one of the cids. With allTitlesCount, a bundle over
     * every title of the service (Bundle.ALL_TITLES) covers any cid.
     */
    public static boolean l(List<Bundle> bundles, List<String> cids, boolean allTitlesCount) {
        if (bundles == null || cids == null) {
            return false;
        }
        for (Bundle bundle : bundles) {
            if (bundle == null || bundle.newspapers == null) {
                continue;
            }
            for (NewspaperBundleInfo newspaper : bundle.newspapers) {
                if (newspaper.cid == null) {
                    continue;
                }
                if (cids.contains(newspaper.cid) || allTitlesCount && Bundle.ALL_TITLES.equals(newspaper.cid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when a product the user holds (active, or cancelled but still paid up) belongs to one
     * of the bundles, found by product id, that covers one of the cids.
     */
    public static boolean m(List<UserBundleProduct> products, List<String> cids, boolean allTitlesCount, List<Bundle> bundles) {
        if (products == null || bundles == null) {
            return false;
        }
        List<Bundle> held = new ArrayList<>();
        for (UserBundleProduct product : products) {
            if (product == null || product.bundleProduct == null
                    || product.status != BundleStatus.Active && product.status != BundleStatus.Cancelled) {
                continue;
            }
            for (Bundle bundle : bundles) {
                if (bundle != null && bundle.productId == product.bundleProduct.id) {
                    held.add(bundle);
                }
            }
        }
        return l(held, cids, allTitlesCount);
    }
}
