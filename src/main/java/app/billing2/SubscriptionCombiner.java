package app.billing2;

import app.bundle.UserBundleProduct;
import app.core.Resource;
import app.core.SubscriptionState;
import app.data.DataUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import io.reactivex.rxjava3.functions.BiFunction;

/**
 * the order of the checks sets precedence: Idle over Loading over Error. For example, an Error
 * paired with a Loading gives Loading. Any mix that is not two Success values ends as Idle.
 */
public final class SubscriptionCombiner<T1, T2, R> implements BiFunction {
    public static final SubscriptionCombiner INSTANCE = new SubscriptionCombiner<>();

    @Override
    public Object apply(Object first, Object second) {
        Resource t1 = (Resource) first;
        Resource t2 = (Resource) second;
        Resource result;
        if (!(t1 instanceof Resource.Idle) && !(t2 instanceof Resource.Idle)) {
            if (!DataUtils.isLoading(t1) && !DataUtils.isLoading(t2)) {
                if (!DataUtils.isError(t1) && !DataUtils.isError(t2)) {
                    if (DataUtils.isSuccess(t1) && DataUtils.isSuccess(t2)) {
                        SubscriptionState subscriptionState = (SubscriptionState) t1.getContent();
                        Object content = t2.getContent();
                        Intrinsics.checkNotNull(content);
                        Iterable bundles = (Iterable) content;
                        // only bundles whose bundleProduct is available are kept, so the list may
                        // be empty.
                        ArrayList available = new ArrayList<>();
                        for (Object entry : bundles) {
                            if (((UserBundleProduct) ((kotlin.Pair) entry).getFirst()).bundleProduct.available) {
                                available.add(entry);
                            }
                        }
                        ServiceViewModel.CompositeViewModel viewModel = new ServiceViewModel.CompositeViewModel(subscriptionState, available);
                        result = new Resource.Success<>(viewModel, false);
                    } else {
                        result = new Resource.Idle<>();
                    }
                } else {
                    // the message and the flag are merged from both inputs.
                    result = new Resource.Error<>(DataUtils.errorMessage(t1, t2), DataUtils.errorFlag(t1, t2), null, false);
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
