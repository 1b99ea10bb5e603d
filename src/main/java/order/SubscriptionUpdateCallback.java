package order;

import app.subscription2.SubscriptionManager;

/**
 * Ends a change of the order screen's subscribe switch: on success the subscription follows the
 * switch; on error the switch goes back and the message is shown.
 */
public final class SubscriptionUpdateCallback implements SubscriptionManager.RefreshCallback {

    public final OrderViewModel viewModel;
    public final boolean checked;

    public SubscriptionUpdateCallback(OrderViewModel viewModel, boolean checked) {
        this.viewModel = viewModel;
        this.checked = checked;
    }

    @Override
    public void onSuccess() {
        if (viewModel.result != null) {
            viewModel.result.subscribed = checked;
        }
        viewModel.setBusy(false);
        viewModel.updateState();
    }

    @Override
    public void onError(String msg) {
        if (viewModel.result != null) {
            viewModel.result.checked = !checked;
        }
        viewModel.setBusy(false);
        viewModel.updateState();
        if (msg != null) {
            viewModel.errors.onNext(msg);
        }
    }
}
