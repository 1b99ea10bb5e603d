/*
 * Interface for building JSON from a view and adding view signals into given JSON.
 */
package ads.internal;

import android.view.View;

import org.json.JSONObject;

public interface ViewSignalProvider 
{
    JSONObject buildViewJson(View view);
    void collectViewSignals(View view, JSONObject json, final ViewEncoder viewEncoder, boolean flag);
}
