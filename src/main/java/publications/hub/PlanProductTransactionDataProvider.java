package publications.hub;

import android.os.Bundle;

import com.bluelinelabs.conductor.Router;

import app.di2.ServiceLocator;

/**
 * Opens the subscription plans of the current service, which loads the plans and offers them in a
 * dialog.
 */
public final class PlanProductTransactionDataProvider {
    private PlanProductTransactionDataProvider() {
    }

    /**
     * Opens the plans in the given router. The trial path says where the offer came from; a
     * product id, when given, preselects that plan. The request code goes to the plans screen's
     * result.
     */
    public static void loadPlansAndDialog(ServiceLocator serviceLocator, Router router, String trialPath,
                                          String productId, int requestCode) {
        if (router == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putParcelable("service", serviceLocator.getCurrentService());
        args.putString("trial_path", trialPath);
        if (productId != null) {
            args.putString("product_id", productId);
        }
        serviceLocator.getNavigationController().openSubscriptions(router, args, requestCode);
    }
}
