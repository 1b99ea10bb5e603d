/*
 * A single shared AccessBase instance, created when the class loads and exposed as none.
 */
package app.core;

public final class NoneState extends AccessBase {
    public static final NoneState none;

    public NoneState() {
        super();
    }

    static {
        NoneState instance = new NoneState();
        none = instance;
    }
}
