/*
 * Runnable that opens a dialog for the given url. It calls processExternalAuth with no argument
 * whether the dialog succeeds, is cancelled or fails, so the page hears the flow has ended in each
 * of those cases. Dismissal alone sends nothing.
 */
package app.pelridor.callbacks;

import android.os.Bundle;

import com.evsanor.pressreader.android.reading.pelridor.PelriDor;

import dialogs.DialogController;

public class ExternalAuthTask implements Runnable {

    public final PelriDor flow;
    public final String url;

    public ExternalAuthTask(PelriDor flow, String url) {
        this.flow = flow;
        this.url = url;
    }

    @Override
    public void run() {
        DialogController authDialog = new DialogController(flow.activity, url, new DialogController.ResultListener() {
            @Override
            public void onSuccess(Bundle resultData) {
                // The result bundle is not forwarded; the page only learns that the dialog
                // finished.
                flow.evaluateJs("TextViewAPI.processExternalAuth()");
            }

            @Override
            public void onCancel() {
                flow.evaluateJs("TextViewAPI.processExternalAuth()");
            }

            @Override
            public void onError(String error) {
                flow.evaluateJs("TextViewAPI.processExternalAuth()");
            }

            @Override
            public void onDismiss() {

            }
        });
        authDialog.show();
    }
}
