package ul;

/**
 * Stand-in for the Piano ID SDK's sign-in result (obfuscated name): a success or a failure.
 */
public abstract class e_2 {
}
