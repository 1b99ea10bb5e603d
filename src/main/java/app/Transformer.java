/*
 * Maps a Value to a SparseArrayMapper through its one method, apply.
 */
package app;

import evaluation.SparseArrayMapper;

public interface Transformer {
    SparseArrayMapper apply(Value value);
}
