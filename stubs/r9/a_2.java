package r9;

import android.os.Bundle;

/**
 * Stand-in for Crashlytics' analytics event receiver: c(name, params) = onEvent.
 */
public interface a_2 {
    void c(String name, Bundle params);
}
