/*
 * Consumer that answers the page's script API after an RxJava result. Kind 0 forwards a list as
 * analytic-profile configuration for the current issue; any other kind reports a failed purchase.
 */
package app.pelridor.callbacks;

import com.evsanor.pressreader.android.reading.pelridor.PelriDor;

import java.util.List;

public final class AnalyticProfileCallback implements io.reactivex.rxjava3.functions.Consumer {
    public final int kind;
    public final PelriDor flow;

    public AnalyticProfileCallback(PelriDor flow, int kind) {
        this.kind = kind;
        this.flow = flow;
    }

    @Override
    public final void accept(Object data) {
        switch (kind) {
            case 0:
                List list = (List) data;
                // Builds the call with the issue's cid and date as a query-style string and the
                // list rendered by configJson as the last argument.
                flow.evaluateJs(String.format("TextViewAPI.analyticProfile('cid=%s&issueDateString=%s', %s)",
                        flow.issue.getCid(),
                        flow.issue.getIssueDate(),
                        flow.configJson(list)));
                return;
            default:
                flow.evaluateJs("TextViewAPI.PurchaseComplete(false,0)");
                return;
        }
    }
}
