/*
 * Reports the outcome of the subscription refresh that toggleDownload starts back into the details
 * view model. Either way it first clears isProcessing. On error it sets isSubscribed back to its
 * value before the toggle, re-posts isFavorite and posts the message. A successful subscribe shows
 * the paywall when supplements are listed and otherwise marks the model offline, while a
 * successful unsubscribe changes nothing more.
 */
package app.hub;

import app.core.OrderHelper;
import app.subscription2.SubscriptionManager;

public final class DownloadCallback implements SubscriptionManager.RefreshCallback {
    public final OrderHelper.OrderState orderState;
    public final PublicationDetailsViewModel viewModel;
    public final boolean subscribe;
    public final boolean hasNewspapers;

    public DownloadCallback(OrderHelper.OrderState var1, PublicationDetailsViewModel var2, boolean var3, boolean var4) {
        orderState = var1;
        viewModel = var2;
        subscribe = var3;
        hasNewspapers = var4;
    }

    @Override
    public void onError(String error) {
        viewModel.isProcessing.postValue(Boolean.FALSE);
        // toggleDownload set isSubscribed to subscribe before the request, so !subscribe restores
        // the earlier value.
        orderState.isSubscribed = !subscribe;
        viewModel.updateFavoriteVisibility();
        viewModel.errorMessage.postValue(error);
    }

    @Override
    public void onSuccess() {
        viewModel.isProcessing.postValue(Boolean.FALSE);
        if (subscribe) {
            if (hasNewspapers) {
                viewModel.showPaywall.postValue(Boolean.TRUE);
            } else {
                viewModel.isOffline.postValue(Boolean.TRUE);
            }
        }
    }
}
