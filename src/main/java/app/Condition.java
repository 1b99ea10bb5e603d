/*
 * Contract with one no-argument method reporting whether something holds.
 */
package app;

public interface Condition {
    boolean isSatisfied();
}
