// Stand-in for the Twitter Kit SDK's sign-in handler (not served by Maven Central), under the name
// the app uses. No Twitter sign-in exists here, so it never starts one.
package auth;

import android.app.Activity;

public class LoginHandler {
    /** Starts the sign-in from the activity; returns whether it started. */
    public boolean authorize(Activity activity) {
        return false;
    }
}
