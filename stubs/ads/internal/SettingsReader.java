// Stand-in for an obfuscated interface of the Firebase Crashlytics SDK (not served by Maven
// Central), under the name the app uses: reads the settings cached on disk.
package ads.internal;

import org.json.JSONObject;

public interface SettingsReader {
    JSONObject readCachedSettings();
}
