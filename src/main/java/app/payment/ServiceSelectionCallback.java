package app.payment;

import com.evsanor.pressreader.android.core.Service;

import app.receipts.IssueHubDelegate;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The service picked in the bundles dialog's service list goes to the action that asked. */
public final class ServiceSelectionCallback implements Function1<Service, Unit> {
    public final IssueHubDelegate.Action.SelectService selectService;

    public ServiceSelectionCallback(IssueHubDelegate.Action.SelectService selectService) {
        this.selectService = selectService;
    }

    @Override
    public Unit invoke(Service service) {
        return selectService.callback.invoke(service);
    }
}
