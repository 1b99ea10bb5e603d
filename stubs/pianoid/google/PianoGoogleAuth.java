package pianoid.google;

import pianoid.PianoClient;

/**
 * Stand-in for the Piano ID SDK's Google sign-in provider. No one signs in here.
 */
public class PianoGoogleAuth implements PianoClient.AuthProvider {
}
