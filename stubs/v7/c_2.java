package v7;

/**
 * Stand-in for Play services' OnFailureListener under its obfuscated name: d(e) = onFailure(e).
 */
public interface c_2 {
    void d(Exception exception);
}
