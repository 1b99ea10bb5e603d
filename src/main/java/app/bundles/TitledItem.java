package app.bundles;

/**
 * Holds a public title field; subclasses decide what getTitle returns.
 */
public abstract class TitledItem {
    public String title;
    /**
     * The prices of a purchase-bundle reply, as the service formats them; null until the reply's
     * element is read.
     */
    public String fullPrice;
    public String discount;
    public String adjustedPrice;
    public String price;

    public abstract String getTitle();
}
