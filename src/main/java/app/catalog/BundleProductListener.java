package app.catalog;

import android.sax.StartElementListener;

import com.evsanor.pressreader.android.core.catalog.bundles.BundleStatus;
import com.evsanor.pressreader.android.core.net.DateFormats;
import com.evsanor.pressreader.android.core.purchase.BundleProduct;

import org.xml.sax.Attributes;

import java.util.List;

import app.bundle.UserBundleProduct;

/**
 * Starts a bundle the user holds (get-active-user-bundles): it is added to the list and put in
 * the holder, so the publication items that follow are attached to it.
 */
public final class BundleProductListener implements StartElementListener {
    public final List list;
    public final kotlin.jvm.internal.Ref.ObjectRef holder;

    public BundleProductListener(List list, kotlin.jvm.internal.Ref.ObjectRef holder) {
        this.list = list;
        this.holder = holder;
    }

    @Override
    public void start(Attributes attributes) {
        BundleProduct bundleProduct = new BundleProduct(BundleParseListener.toInt(attributes.getValue("bundle-id")),
                attributes.getValue("bundle-name"), "1".equals(attributes.getValue("is-subscription")),
                false, "1".equals(attributes.getValue("recurring")), attributes.getValue("price"), null);
        BundleStatus status = BundleStatus.Active;
        String statusValue = attributes.getValue("status");
        if (statusValue != null) {
            for (BundleStatus value : BundleStatus.values()) {
                if (value.name().equalsIgnoreCase(statusValue)) {
                    status = value;
                }
            }
        }
        // Bit 16 gives the product an empty list of bundle items to fill.
        UserBundleProduct product = new UserBundleProduct(BundleParseListener.toInt(attributes.getValue("user-product-id")),
                bundleProduct, status, null, null, 16);
        String renewDate = attributes.getValue("renew-date");
        if (renewDate != null && renewDate.length() > 0) {
            try {
                product.renewDate = DateFormats.getDateFormat().parse(renewDate);
            } catch (Exception ignored) {
                // An unreadable date leaves none.
            }
        }
        list.add(product);
        holder.element = product;
    }
}
