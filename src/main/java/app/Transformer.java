package app;

import runtime.Callback;

/**
 * Maps a Value to a Callback. A lambda can implement it.
 */
public interface Transformer {
    Callback transform(Value value);
}
