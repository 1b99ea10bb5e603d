/*
 * WebViewClient that takes over mailto and http links from the page. Mail links go straight to an
 * email app. Web links first show a yes/no dialog and open in an external viewer only on yes.
 * Every other scheme, and any such link when the flow has no activity, is left to the default
 * WebView handling.
 */
package app.pelridor.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evsanor.pressreader.android.reading.pelridor.PelriDor;
import com.thanthi.dtnext.dtnextapplication.R;

public class UrlOverrideClient extends WebViewClient {

    public final PelriDor flow;

    public UrlOverrideClient(PelriDor pelriDor) {
        flow = pelriDor;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        // The prefix check on "http" also matches https and any other scheme beginning with those
        // letters.
        if (url.startsWith("mailto:")) {
            if (flow.activity == null)
                return super.shouldOverrideUrlLoading(view, url);
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
            try {
                // If no mail app can take the intent, the error is caught and logged; the link
                // still counts as handled, so the WebView does not load it.
                flow.activity.startActivity(emailIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (url.startsWith("http")) {
            if (flow.activity == null)
                return super.shouldOverrideUrlLoading(view, url);

            // Ask before leaving the app for an external link
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(flow.activity, R.style.Theme_Pressreader_Info_Dialog_Alert);
            builder.setTitle(R.string.app_name);
            // The message resource receives the url as its format argument.
            builder.setMessage(flow.activity.getString(R.string.navigate_external_link, url));
            builder.setNegativeButton(R.string.btn_no, new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int id) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton(R.string.btn_yes, new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int id) {
                    dialog.dismiss();
                    // Failure to find a viewer is logged; the dialog has already been dismissed by
                    // then.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        flow.activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            builder.show();
            // Returning true keeps the WebView from loading the link itself; the link opens only
            // through the positive button.
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
