package app.bundles;

/**
 * The name is what PurchasedBundleFilter compares against a bundle's name.
 */
public class ProductEntry {
    public String name;
    public long timestamp;
    public boolean enabled;
    /** The bundle the entry stands for: the name, which the status parse reads from bundle-id. */
    public String bundleId;

    public ProductEntry(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
        this.bundleId = name;
    }
}
