/*
 * Plain holder for a country name, set by field assignment after the no-argument constructor.
 */
package app.mirovik;

public class Country {
    public String name;

    public Country() {
    }
}
