/*
 * Consumer that sends analytic-profile data to the page. Kind 0 ignores its input and sends an
 * empty list for the current issue's cid and date. Any other kind sends the received list as the
 * 'getConfiguration' profile.
 */
package app.pelridor.callbacks;

import com.evsanor.pressreader.android.reading.pelridor.PelriDor;

import java.util.List;

public final class ConfigurationCallback implements io.reactivex.rxjava3.functions.Consumer {
    public final int kind;
    public final PelriDor flow;

    public ConfigurationCallback(PelriDor flow, int kind) {
        this.kind = kind;
        this.flow = flow;
    }

    @Override
    public final void accept(Object data) {
        switch (kind) {
            case 0:
                flow.evaluateJs(String.format("TextViewAPI.analyticProfile('cid=%s&issueDateString=%s', [])",
                        flow.issue.getCid(),
                        flow.issue.getIssueDate()));
                return;
            default:
                List configs = (List) data;
                // configJson turns the list into the script literal placed as the second argument.
                flow.evaluateJs(String.format("TextViewAPI.analyticProfile('getConfiguration', %s)", flow.configJson(configs)));
                return;
        }
    }
}
