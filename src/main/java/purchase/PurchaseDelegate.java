package purchase;

import androidx.lifecycle.LiveData;

import app.receipts.IssueHubDelegate;
import billing.BillingPresenter;

/**
 * The payment model behind the bundles list (catalog.ui.HubViewModel): it carries out the picks,
 * tells what the screen is to do next (menuState), whether it loads and whether a purchase runs,
 * and reaches the store for the products' details.
 */
public interface PurchaseDelegate extends IssueHubDelegate {
    LiveData<Object> getMenuState();

    LiveData<Boolean> getLoading();

    LiveData<Boolean> getPurchaseInProgress();

    BillingPresenter getBillingManager();

    void stop();
}
