package io.piano.android.id.models;

/**
 * Stand-in for the Piano ID SDK's token.
 */
public class PianoIdToken {

    /** The access token. */
    public final String a;

    public PianoIdToken(String accessToken) {
        this.a = accessToken;
    }
}
