// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by Maven Central); does no ad work: generated signals.
package adinfo;

import android.os.Bundle;

public class SignalResult {
    public String queryInfo;
    public String query;
    public Bundle extras;
}
