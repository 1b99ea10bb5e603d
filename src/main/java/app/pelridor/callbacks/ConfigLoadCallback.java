/*
 * Consumer whose kind code selects one of three responses to the reading page. Kind 0 receives
 * whether translation is supported, stores it on the flow and tells the page. Kind 1 receives an
 * issue selection and starts a purchase for it, wiring completion and issue-loading callbacks. Any
 * other kind receives an error and sends an empty configuration.
 */
package app.pelridor.callbacks;

import android.text.TextUtils;

import app.core.OrderHelper;
import app.di2.ServiceLocator;
import app.navigation2.ActivityRegistry;
import app.reading2.IssueSelection;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.reading.pelridor.PelriDor;

import java.util.Date;
import java.util.Objects;

public final class ConfigLoadCallback implements io.reactivex.rxjava3.functions.Consumer {
    public final PelriDor flow;
    public final int kind;

    public ConfigLoadCallback(PelriDor pelriDor, int i) {
        this.kind = i;
        this.flow = pelriDor;
    }

    @Override // functional.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                PelriDor pelriDor = this.flow;
                Boolean supported = (Boolean) obj;
                Objects.requireNonNull(pelriDor);
                pelriDor.evaluateJs(String.format("TextViewAPI.ActionsConfig( {actionsSupported:{ translation:%s  }})",
                        Boolean.valueOf(pelriDor.translationSupported = supported.booleanValue())));
                return;
            case 1:
                PelriDor pelriDor2 = this.flow;
                IssueSelection issueSelection = (IssueSelection) obj;
                Objects.requireNonNull(pelriDor2);
                // A null or empty cid cannot be ordered, so the page is told at once that the
                // purchase did not complete.
                if (TextUtils.isEmpty(issueSelection.cid)) {
                    pelriDor2.evaluateJs("TextViewAPI.PurchaseComplete(false,0)");
                    return;
                }
                OrderHelper createActivityHelper = ServiceLocator.getInstance().createActivityHelper(ActivityRegistry.findActivity(pelriDor2.activity));
                String str = issueSelection.cid;
                Date date = issueSelection.issueDate;
                Service service2 = pelriDor2.service;
                // Order state is filled before startPurchase so the helper works with the selected
                // cid and date and the flow's service; skipMessageQueue is set to true.
                OrderHelper.OrderState orderState = createActivityHelper.state;
                orderState.cid = str;
                orderState.issueDate = new IssueDateInfo(date);
                orderState.service = service2;
                orderState.skipMessageQueue = true;
                // PurchaseCompleteCallback reports success back to the page, and
                // IssuesLoadCallback opens or shows the issue once the issue response arrives.
                createActivityHelper.callback = new PurchaseCompleteCallback(pelriDor2);
                createActivityHelper.listener = new IssuesLoadCallback(pelriDor2);
                createActivityHelper.startPurchase();
                return;
            default:
                PelriDor pelriDor3 = this.flow;
                Throwable th = (Throwable) obj;
                // The error itself is not passed on; the page receives an empty configuration list
                // instead.
                pelriDor3.evaluateJs("TextViewAPI.analyticProfile('getConfiguration', [])");
                return;
        }
    }
}
