package com.gigya.socialize.android.event;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.android.GSPluginFragment;

/**
 * Stand-in for the Gigya SDK's plugin listener.
 */
public interface GSPluginListener {

    void onLoad(GSPluginFragment plugin, GSObject event);

    void onError(GSPluginFragment plugin, GSObject event);

    void onEvent(GSPluginFragment plugin, GSObject event);
}
