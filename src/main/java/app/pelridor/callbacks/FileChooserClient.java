/*
 * WebChromeClient that answers a web page's file input with an image picker. onShowFileChooser
 * stores the page's callback and starts a chooser under a fixed request code. The hosting activity
 * must pass its activity results to onFileChooserResult, which hands the chosen Uris or null to
 * the stored callback and clears it. One callback is held at a time.
 */
package app.pelridor.callbacks;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class FileChooserClient extends WebChromeClient {

    /**
     * Request code that ties a result back to this client; results with other codes are ignored by
     * onFileChooserResult.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 1985;

    public final Activity activity;

    public ValueCallback<Uri[]> filePathCallback;

    public FileChooserClient(Activity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    public void onFileChooserResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (null != data && filePathCallback != null) {
                    try {
                        // parseResult turns the result intent into Uris; the finally block clears
                        // the callback even when parsing or delivery throws.
                        Uri[] results = FileChooserParams.parseResult(resultCode, data);
                        filePathCallback.onReceiveValue(results);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        filePathCallback = null;
                    }
                }
            } else {
                // A cancelled or failed pick is answered with null so the page can open the
                // chooser again.
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // A previous unanswered request is completed with null before it is replaced.
        if (this.filePathCallback != null)
            this.filePathCallback.onReceiveValue(null);
        this.filePathCallback = filePathCallback;
        CharSequence titleRaw = fileChooserParams.getTitle();
        // A null title leaves the chooser with its default title.
        String title = titleRaw != null ? titleRaw.toString() : null;

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Only image types are offered, whatever types the page's file input asks for.
        intent.setType("image/*");

        try {
            // No chooser is started for a missing or finishing activity; that case and any thrown
            // error fall through to the null answer below.
            if (activity != null && !activity.isFinishing()) {
                activity.startActivityForResult(Intent.createChooser(intent, title), FILE_CHOOSER_REQUEST_CODE);
                return true;
            }
        } catch (Throwable e) {

        }
        // No chooser could be started, so the request is answered with null here; true tells the
        // WebView the callback has been handled.
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
            this.filePathCallback = null;
        }
        return true;
    }

}
