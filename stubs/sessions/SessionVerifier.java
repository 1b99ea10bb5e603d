package sessions;

/**
 * Stand-in for the Twitter Kit SDK's session verifier: the provider of the account service it checks with.
 */
public class SessionVerifier {

    public final Object provider = new Object();
}
