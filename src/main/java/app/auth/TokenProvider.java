package app.auth;

import com.google.android.gms.tasks.c_2;

/**
 * Supplies a token directly or through getTokenTask, and accepts listeners.
 */
public interface TokenProvider {

    interface TokenListener {
    }

    String getToken();

    c_2<String> getTokenTask();

    void register(TokenListener listener);
}
