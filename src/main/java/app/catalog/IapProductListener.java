/*
 * Builds an IapProduct from each product start tag's attributes and adds it to a shared list,
 * keeping or dropping subscriptions by comparing their expiry with a reference date.
 */
package app.catalog;

import android.sax.StartElementListener;

import com.evsanor.pressreader.android.iap.IapProduct;

import java.util.Date;
import java.util.List;

import org.xml.sax.Attributes;

public class IapProductListener implements StartElementListener {
    public final Date date;
    public final List products;

    public IapProductListener(Date date, List list) {
        this.date = date;
        this.products = list;
    }

    @Override
    public void start(Attributes attributes) {
        boolean isSubscription;
        // Each flag is true only when its attribute is exactly "1"; an absent attribute or any
        // other value gives false.
        IapProduct iapProduct = new IapProduct(attributes.getValue("product-name"), attributes.getValue("sku"), isSubscription = "1".equals(attributes.getValue("is-subscription")), "1".equals(attributes.getValue("non-consumable")), "1".equals(attributes.getValue("is-renewable")), attributes.getValue("back-issues"), attributes.getValue("internal-bundle-id"));
        Date expiryDate = iapProduct.expiryDate;
        // Non-subscriptions and subscriptions without an expiry are always added; a subscription
        // with an expiry is added only when the reference date is after it.
        if (!isSubscription || expiryDate == null || this.date.after(expiryDate)) {
            this.products.add(iapProduct);
        }
    }
}
