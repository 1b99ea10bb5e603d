package app.auth;

/**
 * Names used by the "ExternalAuth" service commands.
 */
public final class ExternalAuth {

    /** The authType sent with an external authorization; its constant name is the value sent. */
    public enum AuthType {
        signup,
        sharing
    }

    private ExternalAuth() {
    }
}
