package com.gigya.socialize.android.event;

import com.gigya.socialize.GSObject;

/**
 * Stand-in for the Gigya SDK's dialog listener.
 */
public interface GSDialogListener {

    void onDismiss(boolean canceled, GSObject result);
}
