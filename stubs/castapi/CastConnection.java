// Stand-in for an obfuscated Google Cast SDK internal (not served by Maven Central); casts nothing: a connection to a Cast device, with the one request that may be pending.
// It never connects.
package castapi;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import completion.TaskCompletion;

public class CastConnection {
    public final Object lock = new Object();
    public TaskCompletion pendingTask;

    /** Throws, as the stand-in is never connected. */
    public void checkConnected() {
        throw new IllegalStateException("Not connected to device");
    }

    public static ApiException createApiException(int statusCode) {
        return new ApiException(new Status(statusCode));
    }
}
