/*
 * A mutable holder of four strings, all null at first.
 */
package app.core;

public class StringQuad {
    public String first;
    public String second;
    public String third;
    public String fourth;

    public StringQuad() {
    }
}
