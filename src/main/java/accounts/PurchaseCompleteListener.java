package accounts;

import services.PurchaseFlow;

/**
 * Hears the end of an in-app purchase started from the account details screen, chosen by kind.
 * Kind 0 drops the finished flow and, when something was bought, loads the account data again so
 * the subscription block shows it.
 */
public final class PurchaseCompleteListener implements PurchaseFlow.Listener {
    public final AccountDetailsController controller;
    public final int kind;

    public PurchaseCompleteListener(AccountDetailsController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void onPurchaseFinished(boolean purchased) {
        controller.purchaseFlow = null;
        if (purchased && !controller.isFinishing() && controller.rootView != null) {
            controller.loadAccountData();
        }
    }
}
