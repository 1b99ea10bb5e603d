package com.evsanor.pressreader.android.reading.pelridor;

import android.webkit.JavascriptInterface;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

import app.auth.AuthProvider;
import app.di2.ServiceLocator;
import app.pelridor.callbacks.AnalyticProfileCallback;
import app.pelridor.callbacks.ConfigLoadCallback;
import app.pelridor.callbacks.ExternalAuthListener;
import app.pelridor.callbacks.ExternalAuthTask;
import app.pelridor.callbacks.TocLoadTask;
import app.pelridor.callbacks.ViewEventTask;
import app.reading2.IssueSelection;

/**
 * The text reader's script interface, which the page reaches as "jwindow": what it asks of the
 * app runs on the main thread with the reader (flow).
 */
public class PelriDorHolder {

    public final PelriDor flow;

    public PelriDorHolder(PelriDor flow) {
        this.flow = flow;
    }

    @JavascriptInterface
    public void getAnalyticProfile() {
        flow.webView.post(flow::loadAnalyticProfile);
    }

    @JavascriptInterface
    public void getConfiguration() {
        flow.webView.post(flow::loadConfiguration);
    }

    /** json holds the issue to buy: "cid" and "issueDate" (yyyyMMdd); a failed purchase is reported. */
    @JavascriptInterface
    public void purchase(String json) {
        flow.webView.post(() -> {
            IssueSelection selection = new IssueSelection();
            try {
                Map map = new Gson().fromJson(json, Map.class);
                selection.cid = (String) map.get("cid");
                if (map.get("issueDate") != null) {
                    selection.issueDate = new SimpleDateFormat("yyyyMMdd", Locale.US).parse((String) map.get("issueDate"));
                }
            } catch (RuntimeException | ParseException e) {
                new AnalyticProfileCallback(flow, 1).accept(e);
                return;
            }
            new ConfigLoadCallback(flow, 1).accept(selection);
        });
    }

    /** Signs in through the outside system providerId; the page is told the outcome. */
    @JavascriptInterface
    public void externalAuth(String providerId) {
        flow.webView.post(() -> {
            AuthProvider provider = ServiceLocator.getInstance().getAuthProvider().providers.get(providerId);
            ExternalAuthListener listener = new ExternalAuthListener(this);
            if (provider == null) {
                listener.onError(flow.activity.getString(com.thanthi.dtnext.dtnextapplication.R.string.error_user_authorization));
                return;
            }
            provider.authenticate(flow.activity, flow.service, true, null, listener);
        });
    }

    /** Signs in on the service's page at url. */
    @JavascriptInterface
    public void externalAuthUrl(String url) {
        flow.webView.post(new ExternalAuthTask(flow, url));
    }

    /** json holds the search text under "filter". */
    @JavascriptInterface
    public void applyFilter(String json) {
        flow.webView.post(new ViewEventTask(flow, new Gson().fromJson(json, Map.class), 1));
    }

    @JavascriptInterface
    public void openAccount() {
        flow.webView.post(new TocLoadTask(flow, 0));
    }
}
