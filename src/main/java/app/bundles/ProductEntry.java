package app.bundles;

/**
 * The name is what PurchasedBundleFilter compares against a bundle's name.
 */
public class ProductEntry {
    public String name;
    public long timestamp;
    public boolean enabled;

    public ProductEntry(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }
}
