/*
 * RxJava function with two modes that share one OrderHelper's state. Kind 0 stores the incoming
 * SubscriptionState as serviceSettings. For an authorized, non-anonymous service it then sends a
 * signed user/library/profile request, maps the reply to an AccountRef and chains a kind 1 mapper;
 * otherwise it emits the OrderState at once. Kind 1 stores the AccountRef as externalIssueInfo and
 * returns the same OrderState, so both paths end with that state.
 */
package app.core;

import app.catalog.AccountRefOrEmptyMapper;
import app.catalog.SubscriptionApi;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import io.reactivex.rxjava3.internal.operators.single.SingleJust;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Single;

public final class ProfileMapper implements Function {
    public final OrderHelper presenter;
    /**
     * 0 selects the settings step; any other value selects the profile step.
     */
    public final int kind;

    public ProfileMapper(OrderHelper presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0: {
                OrderHelper helper = this.presenter;
                SubscriptionState subscriptionState = (SubscriptionState) obj;
                OrderHelper.OrderState orderState = helper.state;
                orderState.serviceSettings = subscriptionState;
                Service service = orderState.service;
                Single subscriptionState3;
                if (service != null && service.isAuthorized() && !service.isAnonymous()) {
                    ServiceRequest request = new ServiceRequest(service, "user/library/profile");
                    request.signed = true;
                    // Errors from the request or its first mapping become an empty AccountRef, so
                    // the kind 1 step still runs and the chain does not fail there.
                    subscriptionState3 = request.execute().map(AccountRefOrEmptyMapper.elementMapper).onErrorReturnItem(new SubscriptionApi.AccountRef()).map(new ProfileMapper(helper, 1));
                } else {
                    subscriptionState3 = new SingleJust<>(orderState);
                }
                return subscriptionState3;
            }
            default: {
                SubscriptionApi.AccountRef accountRef = (SubscriptionApi.AccountRef) obj;
                OrderHelper.OrderState orderState = this.presenter.state;
                orderState.externalIssueInfo = accountRef;
                return orderState;
            }
        }
    }
}
