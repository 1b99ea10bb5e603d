// Stand-in for an obfuscated Google Play services cloud messaging internal: the success
// continuation run on the reply of Play services. It is passed, never run, here.
package execution;

public final class RelayContinuation {
    public static final RelayContinuation instance = new RelayContinuation();
}
