/*
 * Predicate over int indices, answering whether a given index is accepted.
 */
package app;

public interface IndexFilter {
    boolean accepts(int index);
}
