package app.core;

import app.catalog.ResponseMappers;
import app.catalog.SubscriptionApi;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

/**
 * kind 0 stores the settings and may chain a profile fetch. Other kinds store the fetched account
 * reference.
 */
public final class ProfileMapper implements yl.h_2 {
    public final OrderHelper presenter;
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
                // The settings are stored before branching, so the state holds them even when no
                // profile is fetched.
                orderState.serviceSettings = subscriptionState;
                Service service = orderState.service;
                vl.v_2 subscriptionState3;
                // Only authorized, non-anonymous services fetch the profile. Otherwise the state
                // is emitted unchanged.
                if (service != null && service.authorized && !service.anonymous) {
                    ServiceRequest request = new ServiceRequest(service, "user/library/profile");
                    request.requiresAuth = true;
                    // The kind 1 mapper writes the account into the same state, so both branches
                    // yield the OrderState.
                    subscriptionState3 = request.send().o(ResponseMappers.PROFILE).r(new SubscriptionApi.AccountRef()).o(new ProfileMapper(helper, 1));
                } else {
                    subscriptionState3 = new im.k_2<>(orderState);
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
