/*
 * Holds one mutable string, plus a static field named get for a shared instance.
 */
package app.ads2;

import android.annotation.TargetApi;

@TargetApi(17)
public final class SettingsHolder {
    public static SettingsHolder get;
    public String value;
}
