/*
 * Keeps the auto-download switches held by the controller in line with a loaded subscription list:
 * for each switch, keyed by cid in the controller's switchViews, it looks up the subscription with
 * that cid and sets the switch through setSwitchChecked.
 */
package account.payment;

import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.accounts.payment.view.SettingsSwitchView;

import app.core.Resource;
import app.subscription.Subscription;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class AutoDownloadObserver<T> implements Observer<Resource<? extends List<? extends Subscription>>> {
    /**
     * Controller whose switchViews map is read and whose view model and setSwitchChecked decide
     * and apply each switch state.
     */
    public final ManageServicesController retryListener;

    public AutoDownloadObserver(ManageServicesController retryListener) {
        this.retryListener = retryListener;
    }

    // Syncs every auto-download switch with the matching item of the loaded list.
    @Override
    public void onChanged(Resource<? extends List<? extends Subscription>> resource) {
        List list;
        Resource<? extends List<? extends Subscription>> resource2 = resource;
        // A null resource or a resource without data leaves every switch as it is.
        if (resource2 != null && (list = (List) resource2.getData()) != null) {
            for (Map.Entry<String, SettingsSwitchView> entry : this.retryListener.switchViews.entrySet()) {
                Iterator it = list.iterator();
                Object match;
                // Linear search for the first subscription whose cid equals the switch key;
                // Intrinsics.areEqual also treats two nulls as equal.
                while (true) {
                    if (!it.hasNext()) {
                        match = null;
                        break;
                    }
                    Object next = it.next();
                    if (Intrinsics.areEqual(((Subscription) next).cid, entry.getKey())) {
                        match = next;
                        break;
                    }
                }
                Subscription subscriptionItem = (Subscription) match;
                ManageServicesController retryListener = this.retryListener;
                SettingsSwitchView value = entry.getValue();
                boolean z = false;
                // Checked only when a subscription with that cid exists and the view model reports
                // hasBundle for its cid and service name; with no match, e.g. key "X" absent from
                // the list, the switch is set unchecked.
                if (!(subscriptionItem == null || !retryListener.getViewModel().hasBundle(subscriptionItem.cid, subscriptionItem.serviceName))) {
                    z = true;
                }
                retryListener.setSwitchChecked(value.getSwitch(), z);
            }
        }
    }
}
