package ul;

import io.piano.android.id.models.PianoIdToken;

/**
 * Stand-in for the Piano ID SDK's sign-in success (obfuscated name): the token.
 */
public class f_2 extends e_2 {

    public final PianoIdToken a;

    public f_2(PianoIdToken token) {
        this.a = token;
    }
}
