/*
 * Abstract base that gives subclasses a shared timestamp field.
 */
package catalog;

public abstract class ListingBase {

    /**
     * Starts at -1 until a subclass or caller assigns a value.
     */
    public long timestamp = -1;
}
