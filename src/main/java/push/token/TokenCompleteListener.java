/*
 * Passes a push token from a completed Task to a TokenListener. Failed tasks and null or empty
 * tokens are dropped without a callback, so the listener only sees non-empty tokens.
 */
package push.token;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TokenCompleteListener implements OnCompleteListener<String> {
    public final TokenListener listener;

    public TokenCompleteListener(TokenListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task<String> it) {
        if (it.isSuccessful()) {
            CharSequence token = it.getResult();
            if (token != null && token.length() != 0) {
                listener.onTokenReceived(it.getResult());
            }
        }
    }
}
