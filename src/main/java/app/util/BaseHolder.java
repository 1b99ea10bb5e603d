package app.util;

/**
 * A holder of the one value its subclass gives it (NativeFlowHolder gives 16).
 */
public class BaseHolder {
    public final int value;

    public BaseHolder(int value) {
        this.value = value;
    }
}
