/*
 * Contract exposing one boolean check, isEnabled, taking no arguments.
 */
package app;

public interface FlagSource {
    boolean isEnabled();
}
