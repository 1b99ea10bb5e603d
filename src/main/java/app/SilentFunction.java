/*
 * Function registered under the name "silent" whose evaluation ignores its callback and arguments
 * and returns itself.
 */
package app;

import java.util.List;
import runtime.Callback;

public final class SilentFunction extends FunctionBase {
    public SilentFunction() {
        super("silent");
    }

    @Override
    public final Value evaluate(final Callback callback, final List runtimeArguments) {
        return this;
    }
}
