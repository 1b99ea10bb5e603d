/*
 * Listener for an issue order's loading result. A response opens the issue from the flow's
 * activity. An error response instead shows the issue through the router found for that activity,
 * with false as the last argument.
 */
package app.pelridor.callbacks;

import app.navigation2.ActivityRegistry;
import app.di2.ServiceLocator;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.reading.pelridor.PelriDor;
import app.core.OrderHelper;

public class IssuesLoadCallback implements OrderHelper.ResponseListener {

    public final PelriDor flow;

    public IssuesLoadCallback(PelriDor flow1) {
        flow = flow1;
    }

    @Override
    public void onResponse(GetIssuesResponse response) {
        ServiceLocator.getInstance().getPreferenceStore().openIssue(flow.activity, response);
    }

    @Override
    public void onError(GetIssuesResponse response) {
        ServiceLocator.getInstance().getPreferenceStore().showIssue(ActivityRegistry.findRouter(flow.activity), response, false);
    }
}
