/*
 * Derives purchasedBundlesState from a Resource whose data is a pair of a SubscriptionState and a
 * bundle list. When the Resource is a Success and the state asks to show upsell, only bundles
 * whose name equals some subscription entry's name are kept; otherwise the published list is
 * empty. The result keeps the input's status through withValue and is dropped once the manager has
 * moved to another service.
 */
package app.bundles;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

import app.ads.ResourceHelper;
import app.core.Resource;
import app.core.SubscriptionState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import io.reactivex.rxjava3.functions.Consumer;

public final class PurchasedBundleFilter<T> implements Consumer {
    public final Service service;
    public final BundleCatalogManager manager;

    public PurchasedBundleFilter(BundleCatalogManager bundleCatalogManager, Service service) {
        this.manager = bundleCatalogManager;
        this.service = service;
    }

    @Override
    public final void accept(Object obj) {
        SubscriptionState subscriptionState;
        Resource resource = (Resource) obj;
        // Default published list when the resource has no data, is not a Success or upsell is not
        // shown.
        Object items = kotlin.collections.EmptyList.INSTANCE;
        kotlin.Pair statePair = (kotlin.Pair) resource.getData();
        List<Bundle> list = null;
        if (statePair != null) {
            subscriptionState = (SubscriptionState) statePair.getFirst();
        } else {
            subscriptionState = null;
        }
        kotlin.Pair bundlesPair = (kotlin.Pair) resource.getData();
        if (bundlesPair != null) {
            list = (List) bundlesPair.getSecond();
        }
        // For example, subscriptions named News and a bundle list of News and Sport publish only
        // News.
        if (ResourceHelper.isSuccess(resource) && subscriptionState != null && subscriptionState.shouldShowUpsell() && list != null) {
            ArrayList filtered = new ArrayList();
            items = filtered;
            for (Object item : list) {
                // Keep only bundles that match one of the subscriptions by name
                boolean subscribed = false;
                if (!subscriptionState.subscriptions.isEmpty()) {
                    Iterator it = subscriptionState.subscriptions.iterator();
                    while (it.hasNext()) {
                        if (kotlin.jvm.internal.Intrinsics.areEqual(((ProductEntry) it.next()).name, ((Bundle) item).name)) {
                            subscribed = true;
                            break;
                        }
                    }
                }
                if (subscribed) {
                    filtered.add(item);
                }
            }
        }
        // Skipped once the manager has switched or lost its service.
        if (kotlin.jvm.internal.Intrinsics.areEqual(this.manager.service, this.service)) {
            this.manager.purchasedBundlesState.onNext(resource.withValue(items));
        }
    }
}
