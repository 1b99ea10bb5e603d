/*
 * Reports, as an mt value, whether mobile data is enabled. The app needs ACCESS_NETWORK_STATE;
 * without it the answer is false and TelephonyManager is not queried. It targets API 26, where
 * TelephonyManager.isDataEnabled exists.
 */
package app.ads2;

import android.annotation.TargetApi;
import android.content.Context;
import android.telephony.TelephonyManager;

import ads.AppGlobals;

import com.google.android.gms.internal.ads.mt;

@TargetApi(26)
public class TelephonyDataChecker extends TelephonyInfoBase {
    @Override
    public final mt checkDataEnabled(Context context, TelephonyManager telephonyManager) {
        com.google.android.gms.ads.internal.util.o_2 utils = AppGlobals.INSTANCE.utils;
        int i = 0;
        if (!com.google.android.gms.ads.internal.util.o_2.c(context, "android.permission.ACCESS_NETWORK_STATE")) {
            return mt.ENUM_FALSE;
        }
        if (telephonyManager.isDataEnabled()) {
            i = 1;
        }
        // Turns the boolean into ENUM_TRUE or ENUM_FALSE.
        return i != 0 ? mt.ENUM_TRUE : mt.ENUM_FALSE;
    }
}
