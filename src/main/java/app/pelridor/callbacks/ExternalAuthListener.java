/*
 * Receives the outcome of an external sign-in and reports it to the page's script API. Success
 * passes the token, when present, to processExternalAuth. Error calls it with no argument and also
 * shows an alert with the error text.
 */
package app.pelridor.callbacks;

import com.thanthi.dtnext.dtnextapplication.R;
import com.evsanor.pressreader.android.reading.pelridor.PelriDorHolder;

import app.di2.ServiceLocator;
import app.auth.AuthProvider;

public class ExternalAuthListener implements AuthProvider.AuthCallback {

    public final PelriDorHolder host;

    public ExternalAuthListener(PelriDorHolder host) {
        this.host = host;
    }

    @Override
    public void onSuccess(String token, boolean isFreeTrial) {
        // The token is placed inside a single-quoted script string
        String escaped = token != null ? token.replace("\\", "\\\\").replace("'", "\\'") : null;
        // A null token yields the no-argument call, the same one sent on error.
        host.flow.evaluateJs(escaped != null ? "TextViewAPI.processExternalAuth('" + escaped + "')" : "TextViewAPI.processExternalAuth()");
    }

    @Override
    public void onError(String error) {
        host.flow.evaluateJs("TextViewAPI.processExternalAuth()");
        // The alert is skipped while the activity is finishing, so no dialog is attached to an
        // activity being torn down.
        if (!host.flow.activity.isFinishing())
            ServiceLocator.getInstance().getUiHelper().createAlert(host.flow.activity, host.flow.activity.getString(R.string.error_dialog_title), error).show();
    }
}
