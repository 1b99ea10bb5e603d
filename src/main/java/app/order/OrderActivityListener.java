package app.order;

import android.content.Context;

import app.common.Releasable;
import app.handlers.IdleTimeoutActivity;
import order.OrderViewModel;

/**
 * Binds the order screen's view model to the resumed activity, which orders run through (their
 * dialogs and the reader need it). Released when the activity pauses or another listener takes
 * over.
 */
public final class OrderActivityListener implements Releasable {

    public final OrderViewModel viewModel;
    public IdleTimeoutActivity activity;
    public Context context;

    public OrderActivityListener(OrderViewModel viewModel, IdleTimeoutActivity activity, Context context) {
        this.viewModel = viewModel;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void release() {
        activity = null;
        context = null;
    }
}
