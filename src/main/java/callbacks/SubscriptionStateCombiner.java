package callbacks;

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

import java.util.List;

import app.bundle.UserBundleProduct;
import app.core.Resource;
import app.user.User;
import io.reactivex.rxjava3.functions.Function4;
import services.SubscriptionInfo;
import tuples.Quadruple;

/**
 * Joins the four states an article's paywall depends on (the post author, the bundles the reader
 * holds, the bundles on offer and the account's subscription) into one: loading while any is
 * loading, an error when any failed, success with all four values once all have arrived, and idle
 * otherwise.
 */
public final class SubscriptionStateCombiner implements Function4<Resource<User>, Resource<List<UserBundleProduct>>,
        Resource<List<Bundle>>, Resource<SubscriptionInfo>, Resource<Quadruple<User, List<UserBundleProduct>, List<Bundle>, SubscriptionInfo>>> {
    public static final SubscriptionStateCombiner INSTANCE = new SubscriptionStateCombiner();

    @Override
    public Resource<Quadruple<User, List<UserBundleProduct>, List<Bundle>, SubscriptionInfo>> apply(Resource<User> user,
            Resource<List<UserBundleProduct>> products, Resource<List<Bundle>> bundles, Resource<SubscriptionInfo> subscription) {
        Resource<?>[] all = {user, products, bundles, subscription};
        for (Resource<?> r : all) {
            if (r instanceof Resource.Loading) {
                return new Resource.Loading<>(null, false);
            }
        }
        for (Resource<?> r : all) {
            if (r instanceof Resource.Error) {
                return new Resource.Error<>(((Resource.Error<?>) r).getMessage(), ((Resource.Error<?>) r).getFlag(), null, false);
            }
        }
        for (Resource<?> r : all) {
            if (!(r instanceof Resource.Success)) {
                return new Resource.Idle<>();
            }
        }
        return new Resource.Success<>(new Quadruple<>(user.getData(), products.getData(), bundles.getData(), subscription.getData()), false);
    }
}
