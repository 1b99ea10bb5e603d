// Stand-in for the Google Mobile Ads SDK's handler on its looper thread (not served by Maven
// Central): a plain Handler bound to the given looper.
package adcore;

import android.os.Handler;
import android.os.Looper;

public class LooperHandler extends Handler {
    public LooperHandler(Looper looper) {
        super(looper);
    }
}
