package pianoid.facebook;

import pianoid.PianoClient;

/**
 * Stand-in for the Piano ID SDK's Facebook sign-in provider. No one signs in here.
 */
public class PianoFacebookAuth implements PianoClient.AuthProvider {
}
