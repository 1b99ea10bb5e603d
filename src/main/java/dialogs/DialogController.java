package dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.login.DialogCancelHandler;

/**
 * A dialog showing a service's web page (authorization, account pages). The page reports back by
 * navigating to an address with a "result" query parameter: "success" (the other parameters go to
 * onSuccess), "error" (with "message"), "cancel" (onCancel) or "close" (the user closed the page:
 * onCancelDialog); a "command" parameter naming commandName goes
 * to commandListener instead. From its script, the page reaches the DialogActionHandler registered
 * as "DialogActionHandler". Cancelling the dialog (back key) reports onCancel, unless the caller
 * sets its own cancel listener; dismissing it reports onDismiss.
 */
public class DialogController extends Dialog {

    /** Told how the page ended. */
    public interface ResultListener {
        void onSuccess(Bundle result);

        void onError(String message);

        void onCancel();

        /** The dialog itself was cancelled rather than the page. */
        default void onCancelDialog() {
        }

        default void onDismiss() {
        }
    }

    /** Told when the page sends the command this dialog waits for. */
    public interface CommandListener {
        void onCommand(DialogController dialog, Bundle params);
    }

    /**
     * The page's script interface: it opens addresses outside the dialog and hands over named
     * actions, which end the page with success.
     */
    public static class DialogActionHandler {
        public final DialogController owner;

        public DialogActionHandler(DialogController owner) {
            this.owner = owner;
        }

        @JavascriptInterface
        public void openUrl(String url) {
            owner.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }

        @JavascriptInterface
        public void handleAction(String action) {
            Bundle result = new Bundle();
            result.putString("action", action);
            new Handler(Looper.getMainLooper()).post(() -> owner.deliverSuccess(result));
        }
    }

    public final String url;
    public final WebView webView;
    public ResultListener resultListener;
    public String commandName;
    public CommandListener commandListener;
    public boolean finished;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public DialogController(Context context, String url, ResultListener resultListener) {
        super(context);
        this.url = url;
        this.resultListener = resultListener;
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new DialogActionHandler(this), "DialogActionHandler");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String address) {
                return handleAddress(address);
            }
        });
        setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOnCancelListener(new DialogCancelHandler(this));
        setOnDismissListener(dialog -> {
            if (this.resultListener != null) {
                this.resultListener.onDismiss();
            }
        });
    }

    @Override
    public void show() {
        webView.loadUrl(url);
        super.show();
    }

    /** True when the address was a report of the page, which then is not loaded. */
    public final boolean handleAddress(String address) {
        Uri uri = Uri.parse(address);
        if (uri.isOpaque()) {
            return false;
        }
        Bundle params = new Bundle();
        for (String name : uri.getQueryParameterNames()) {
            params.putString(name, uri.getQueryParameter(name));
        }
        String command = params.getString("command");
        if (command != null && command.equals(commandName) && commandListener != null) {
            commandListener.onCommand(this, params);
            return true;
        }
        String result = params.getString("result");
        if (result == null) {
            return false;
        }
        if ("success".equalsIgnoreCase(result)) {
            deliverSuccess(params);
        } else if ("close".equalsIgnoreCase(result)) {
            finish();
            if (resultListener != null) {
                resultListener.onCancelDialog();
            }
        } else if ("cancel".equalsIgnoreCase(result)) {
            finish();
            if (resultListener != null) {
                resultListener.onCancel();
            }
        } else {
            finish();
            if (resultListener != null) {
                resultListener.onError(params.getString("message"));
            }
        }
        return true;
    }

    public final void deliverSuccess(Bundle result) {
        finish();
        if (resultListener != null) {
            resultListener.onSuccess(result);
        }
    }

    private void finish() {
        finished = true;
        if (isShowing()) {
            dismiss();
        }
    }
}
