package app.bundle;

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.catalog.bundles.BundleStatus;
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Bundle checks: whether bundles, or the bundles of the products a user holds, cover one of a list
 * of publications.
 */
public final class BundleCoverage {

    private BundleCoverage() {
    }

    /**
     * True when one of the bundles covers one of the cids. With allTitlesCount, a bundle over
     * every title of the service (Bundle.ALL_TITLES) covers any cid.
     */
    public static boolean coversAny(List<Bundle> bundles, List<String> cids, boolean allTitlesCount) {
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
    public static boolean heldProductsCoverAny(List<UserBundleProduct> products, List<String> cids, boolean allTitlesCount, List<Bundle> bundles) {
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
        return coversAny(held, cids, allTitlesCount);
    }
}
