/*
 * Static helpers that answer connectivity questions from Android's ConnectivityManager and
 * WifiManager, plus a parser that turns a colon-separated MAC-style string into a BigInteger.
 * State is shared through static fields: appContext must be assigned before any query runs,
 * lastNetworkInfo remembers the previous active network so isNetworkConnected can detect a state
 * change, and connectionState is the subject that change is pushed into. subscribeConnectionState
 * delivers those pushes on the main thread, while isDownloadRestricted and isMobileConnection
 * combine the Wi-Fi and connected checks, the former also using the wifi-only setting from
 * ServiceLocator.
 */
package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.math.BigInteger;

import app.di2.ServiceLocator;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.subjects.PublishSubject;

public class NetworkUtils
{

    public static Context appContext;
    public static boolean connected;
    public static NetworkInfo lastNetworkInfo;
    public static PublishSubject<Boolean> connectionState;

    /**
     * Returns null for null or empty input or for anything that fails hex parsing. A 17-character
     * string is taken as already padded and only has its colons removed; any other length is split
     * on colons and each one-character group gets a leading zero, e.g. "a:b:c:d:e:f" becomes
     * "0a0b0c0d0e0f" before parsing in base 16.
     */
    public static BigInteger macToBigInteger(String s)
    {
        if(TextUtils.isEmpty(s))
        {
            return null;
        }
        // pads single-digit groups so that the address reads as plain hex
        if(s.length() != 17)
        {
            String as[] = s.split(":");
            for(int i = 0; i < as.length; i++)
            {
                if(as[i].length() == 1)
                {
                    as[i] = "0" + as[i];
                }
            }

            s = TextUtils.join("", as);
        }
        BigInteger value;
        try
        {
            value = new BigInteger(s.replace(":", ""), 16);
        }
        catch(Throwable throwable)
        {
            throwable.printStackTrace();
            value = null;
        }
        return value;
    }

    /**
     * Null unless the device is on Wi-Fi and the manager reports a connection with a non-empty
     * SSID.
     */
    public static String getWifiSsid()
    {
        String s = null;
        if(isOnWifi())
        {
            WifiManager wifimanager = (WifiManager)appContext.getApplicationContext().getSystemService("wifi");
            if(wifimanager != null)
            {
                WifiInfo wifiinfo = wifimanager.getConnectionInfo();
                if(wifiinfo != null && !TextUtils.isEmpty(wifiinfo.getSSID()))
                {
                    s = wifiinfo.getSSID();
                }
            }
        }
        return s;
    }

    public static boolean isDownloadRestricted()
    {
        boolean flag;
        // True only when the wifi-only setting is on and a non-Wi-Fi connection is up; with no
        // connection at all, downloads are not reported as restricted.
        if(ServiceLocator.getInstance().getGeneralInfoProvider().isWifiOnly() && !isOnWifi() && isNetworkConnected())
        {
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
    }

    /** Whether a connection is up, as isNetworkConnected. */
    public static boolean isNetworkOnline() {
        return isNetworkConnected();
    }

    public static boolean isNetworkConnected()
    {
        boolean flag = false;
        if(!connected)
        {
            ConnectivityManager connectivitymanager = (ConnectivityManager)appContext.getSystemService("connectivity");
            // Only the CONNECTED state answers true; a SecurityException or a missing active
            // network leaves the state UNKNOWN, so the answer is false.
            NetworkInfo.State state = NetworkInfo.State.UNKNOWN;
            if(connectivitymanager != null)
            {
                try
                {
                    NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
                    if(networkinfo != null)
                    {
                        boolean flag1;
                        if(lastNetworkInfo != null && lastNetworkInfo.getState() != networkinfo.getState())
                        {
                            flag1 = true;
                        } else
                        {
                            flag1 = false;
                        }
                        // lastNetworkInfo is replaced before publishing, so the nested
                        // isNetworkConnected call sees no change and does not publish again.
                        lastNetworkInfo = networkinfo;
                        // publishes the new state when the active network changed
                        if(flag1)
                        {
                            connectionState.onNext(Boolean.valueOf(isNetworkConnected()));
                        }
                        state = networkinfo.getState();
                    }
                }
                catch(SecurityException securityexception) { }
            }
            if(state == NetworkInfo.State.CONNECTED)
            {
                flag = true;
            }
        }
        return flag;
    }

    /** Connected, but not over Wi-Fi. */
    public static boolean isMobileConnection()
    {
        return isNetworkConnected() && !isOnWifi();
    }

    public static boolean isOnWifi()
    {
        ConnectivityManager connectivitymanager = (ConnectivityManager)appContext.getSystemService("connectivity");
        boolean flag = false;
        if(connectivitymanager == null)
        {
            return false;
        }
        try
        {
            NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
            // Type 1 is ConnectivityManager.TYPE_WIFI; any exception from the manager is swallowed
            // and reads as not on Wi-Fi.
            if(networkinfo != null && networkinfo.getType() == 1 && networkinfo.isConnected())
            {
                flag = true;
            }
        }
        catch(Throwable throwable) { }
        return flag;
    }

    /**
     * Subscribe connection state.
     *
     * @param call the call
     * @return the disposable
     */
    public static Disposable subscribeConnectionState(
            Consumer<? super Boolean> call
    ) {
        // Each published state arrives on the main thread and errors are only printed; the caller
        // owns the returned Disposable and must dispose it to stop listening.
        return connectionState
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(call, (Consumer<Throwable>) Throwable::printStackTrace, Functions.EMPTY_ACTION);
    }

}
