/*
 * Callback that receives either a parsed JSONObject or a failure string.
 */
package ads.internal;

import org.json.JSONObject;

public interface JsonCallback 
{
    void onJsonReceived(JSONObject json);
    void onFailure(String s);
}
