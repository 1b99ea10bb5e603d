package com.gigya.socialize.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.gigya.socialize.GSObject;
import com.gigya.socialize.android.event.GSDialogListener;
import com.gigya.socialize.android.event.GSPluginListener;
import com.gigya.socialize.android.event.GSSocializeEventListener;

/**
 * Stand-in for the Gigya SDK's API. No one signs in here: a plugin dialog is dismissed as cancelled as soon
 * as it is asked for, and no login event is ever sent.
 */
public class GSAPI {

    private static final GSAPI INSTANCE = new GSAPI();

    private String apiKey;
    private GSSocializeEventListener socializeEventListener;

    public static GSAPI getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, String apiKey) {
        this.apiKey = apiKey;
    }

    public void setSocializeEventListener(GSSocializeEventListener listener) {
        this.socializeEventListener = listener;
    }

    /** Reports the dialog dismissed as cancelled, on the main thread after the current work. */
    public void showPluginDialog(String plugin, GSObject params, GSPluginListener pluginListener, final GSDialogListener dialogListener) {
        if (dialogListener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                dialogListener.onDismiss(true, null);
            }
        });
    }
}
