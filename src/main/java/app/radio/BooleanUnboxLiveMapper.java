/*
 * Unboxes a Boolean for Transformations.map; null or other types throw.
 */
package app.radio;

import androidx.arch.core.util.Function;

public final class BooleanUnboxLiveMapper<I, O> implements Function {
    @Override
    public final Object apply(Object obj) {
        return ((Boolean) obj).booleanValue();
    }
}
