/*
 * Orders Wi-Fi scan results by signal level through WifiManager.compareSignalLevel, so an
 * ascending sort puts weaker signals first; INSTANCE is a stateless shared instance.
 */
package app.core;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.Comparator;

public final class WifiSignalComparator implements Comparator<ScanResult> {
    public static final WifiSignalComparator INSTANCE = new WifiSignalComparator();
    @Override
    public int compare(ScanResult a, ScanResult b) {
        return WifiManager.compareSignalLevel(a.level, b.level);
    }
}
