/*
 * Exposes an auth token either directly or as a Play services Task, and accepts listener
 * registration; the listener interface declares no methods.
 */
package app.auth;

import com.google.android.gms.tasks.Task;

public interface TokenProvider {

    interface TokenListener {
    }

    String getToken();

    Task<String> getTokenTask();

    void register(TokenListener listener);
}
