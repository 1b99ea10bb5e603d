package products;

import java.util.Date;

import app.bundle.UserBundleProduct;

/**
 * A product the account holds, as the account details screen lists it: what was bought, the date
 * it renews on (null when it doesn't renew by itself), and the bundle the service reported, which
 * cancelling it needs.
 */
public final class PurchasedProduct {

    /** The product as the store sells it: its id, name and a one-line description. */
    public static final class Product {
        public final int id;
        public final String name;
        public final String description;

        public Product(int id, String name, String description) {
            this.id = id;
            this.name = name;
            this.description = description;
        }
    }

    public final UserBundleProduct bundle;
    public final Product product;
    public final Date renewalDate;

    public PurchasedProduct(UserBundleProduct bundle, Product product, Date renewalDate) {
        this.bundle = bundle;
        this.product = product;
        this.renewalDate = renewalDate;
    }
}
