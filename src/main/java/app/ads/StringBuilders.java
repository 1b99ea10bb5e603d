/*
 * Starts a new StringBuilder that already holds one given character.
 */
package app.ads;

public final class StringBuilders {

    public static StringBuilder newBuilderWith(char c) {
        return new StringBuilder().append(c);
    }
}
