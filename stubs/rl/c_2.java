package rl;

import android.app.Activity;
import android.content.Intent;
import io.piano.android.id.models.PianoIdToken;
import ul.d_2;
import ul.e_2;
import ul.f_2;

/**
 * Stand-in for the Piano ID SDK's sign-in result reader (obfuscated name). A result other than OK is a
 * cancel (null); OK carries the token in the extra io.piano.android.id.PianoIdActivity.TOKEN, and an OK
 * without a token is a failure.
 */
public class c_2 {

    public e_2 parseResult(int resultCode, Intent intent) {
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        String token = intent != null ? intent.getStringExtra("io.piano.android.id.PianoIdActivity.TOKEN") : null;
        if (token == null) {
            return new d_2(new IllegalStateException("Piano ID sign-in returned no token"));
        }
        return new f_2(new PianoIdToken(token));
    }
}
