/*
 * Allocates a gift from a campaign with a POST request and, once that succeeds, marks the
 * publication with the given cid as a favorite through FavoriteManager.
 */
package app.catalog;

import com.evsanor.pressreader.android.core.net.ServiceRequest;

import app.di2.ServiceLocator;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromSingle;
import app.tasks2.ServiceHelper;

public class GiftAllocator {

    public static Completable allocateGift(String campaign, String cid) {
        ServiceRequest request = new ServiceRequest(
                ServiceHelper.getService(),
                String.format("gifts/campaigns/%s/allocategift/", campaign)
        );
        Single response = request.post();
        // The favorite step starts only after the POST completes without error, and it uses the
        // service returned by the review provider's getCurrent().
        return new CompletableFromSingle(response)
                .andThen(new FavoriteManager()
                        .updateSubscriptionByCid(ServiceLocator.getInstance().getReviewProvider().getCurrent(), cid, true));
    }

    public static class EmptyHolder {

    }
}
