// Bridge to Play services' PlatformVersion under the name the app's merged class uses.
package platform;

import com.google.android.gms.common.util.PlatformVersion;

public final class Platform {
    private Platform() {
    }

    /** Whether the device runs Android O or later. */
    public static boolean isRecent() {
        return PlatformVersion.isAtLeastO();
    }
}
