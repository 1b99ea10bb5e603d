/*
 * Plain mutable holder pairing an enabled flag with a string value.
 */
package app.catalog;

public class TextFlag {
    public boolean enabled;
    public String value;
}
