package ul;

/**
 * Stand-in for the Piano ID SDK's sign-in failure (obfuscated name): the error.
 */
public class d_2 extends e_2 {

    public final Throwable a;

    public d_2(Throwable error) {
        this.a = error;
    }
}
