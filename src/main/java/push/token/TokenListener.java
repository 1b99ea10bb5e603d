/*
 * Receives push tokens and decides which incoming messages it handles.
 */
package push.token;

import com.google.firebase.messaging.RemoteMessage;

public interface TokenListener {
    void onTokenReceived(String token);

    boolean canHandle(RemoteMessage message);
}
