package app;

import java.util.List;

import evaluation.SparseArrayMapper;

/**
 * A rule of the interpreter: evaluated in a scope with its arguments, it gives a value.
 */
public interface CategoryDataProvider {
    Value evaluate(SparseArrayMapper scope, List arguments);
}
