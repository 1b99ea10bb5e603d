// Stand-in for an obfuscated interface of the Google Mobile Ads SDK (not served by Maven Central),
// under the name the app uses: receives the SDK's internal events and its overlay's enabled state.
package ads.internal;

import com.google.android.gms.internal.ads.zzal;

public interface EventDispatcher {
    void dispatchEvent(zzal event);

    void setEnabled(boolean enabled);
}
