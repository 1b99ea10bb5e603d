/*
 * Reacts to the order screen's switch in four steps: it marks the view model busy, stores the new
 * checked value in its order state, runs updateState, and then asks SubscriptionManager to refresh
 * subscriptions asynchronously. A SubscriptionUpdateCallback receives the refresh result. Changes
 * made while the fragment's isLoading flag is set are ignored.
 */
package app.home;

import android.widget.CompoundButton;

import model.Orders;

import order.OrderViewModel;
import order.SubscriptionUpdateCallback;

import app.subscription2.SubscriptionManager;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener
{
    public final OrderFragment fragment;
    public final OrderViewModel viewModel;
    
    public CheckedChangeListener(final OrderFragment fragment, final OrderViewModel viewModel) {
        this.fragment = fragment;
        this.viewModel = viewModel;
    }
    
    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean g) {
        // CheckedStateConsumer sets isLoading while it writes the switch from state, so those
        // programmatic changes don't start a refresh.
        if (!this.fragment.isLoading) {
            final OrderViewModel viewModel = this.viewModel;
            // Busy is set before the asynchronous refresh starts; this listener never clears it.
            viewModel.setBusy(true);
            final Orders.OrderState h = viewModel.result;
            h.checked = g;
            viewModel.updateState();
            final Orders.OrderState h2 = viewModel.result;
            final String cid = h2.cid;
            final boolean active = h2.active;
            SubscriptionManager.refreshSubscriptionsAsync(cid, active, h2.checked, active, h2.service, new SubscriptionUpdateCallback(viewModel, g));
        }
    }
}
