/*
 * Merges the subscription-state Resource and the bundle-products Resource from combineLatest into
 * one Resource of the composite view model. The checks run in order of priority: idle on either
 * side gives idle, then loading on either gives loading without data, then an error on either
 * gives one error built from both, then success on both gives success. The success payload keeps
 * only pairs whose bundle product is a subscription; for example, three pairs containing one
 * subscription product give a one-element list. Any state not caught by these checks falls back to
 * idle.
 */
package app.billing2;

import app.bundle.UserBundleProduct;
import app.core.Resource;
import app.core.SubscriptionState;
import app.ads.ResourceHelper;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import io.reactivex.rxjava3.functions.BiFunction;

public final class SubscriptionCombiner<T1, T2, R> implements BiFunction {
    public static final SubscriptionCombiner INSTANCE = new SubscriptionCombiner<>();

    @Override
    public Object apply(Object first, Object second) {
        Resource t1 = (Resource) first;
        Resource t2 = (Resource) second;
        Resource result;
        if (!(t1 instanceof Resource.Idle) && !(t2 instanceof Resource.Idle)) {
            if (!ResourceHelper.isLoading(t1) && !ResourceHelper.isLoading(t2)) {
                if (!ResourceHelper.isError(t1) && !ResourceHelper.isError(t2)) {
                    if (ResourceHelper.isSuccess(t1) && ResourceHelper.isSuccess(t2)) {
                        SubscriptionState subscriptionState = (SubscriptionState) t1.getData();
                        Object content = t2.getData();
                        // The product list must be non-null on success, or checkNotNull throws
                        // NullPointerException; the subscription state may be null.
                        Intrinsics.checkNotNull(content);
                        Iterable bundles = (Iterable) content;
                        ArrayList available = new ArrayList<>();
                        for (Object entry : bundles) {
                            if (((UserBundleProduct) ((kotlin.Pair) entry).getFirst()).bundleProduct.isSubscription) {
                                available.add(entry);
                            }
                        }
                        ServiceViewModel.CompositeViewModel viewModel = new ServiceViewModel.CompositeViewModel(subscriptionState, available);
                        result = new Resource.Success<>(viewModel, false);
                    } else {
                        result = new Resource.Idle<>();
                    }
                } else {
                    result = new Resource.Error<>(ResourceHelper.combinedMessage(t1, t2), ResourceHelper.combinedFlag(t1, t2), null, false);
                }
            } else {
                result = new Resource.Loading<>(null, false);
            }
        } else {
            result = new Resource.Idle<>();
        }
        return result;
    }
}
