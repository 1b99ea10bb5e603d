package com.gigya.socialize.android.event;

import com.gigya.socialize.GSObject;

/**
 * Stand-in for the Gigya SDK's sign-in event listener.
 */
public interface GSSocializeEventListener {

    void onLogin(String provider, GSObject user, Object context);

    void onLogout(Object context);

    void onConnectionAdded(String provider, GSObject user, Object context);

    void onConnectionRemoved(String provider, Object context);
}
