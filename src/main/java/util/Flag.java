package util;

/**
 * A boolean that a listener and an observer share: one sets it around its own updates, the other
 * reads it to tell them from the user's.
 */
public final class Flag {
    public boolean value;
}
