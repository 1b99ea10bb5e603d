package app.catalog;

import android.sax.StartElementListener;

import com.evsanor.pressreader.android.core.catalog.Newspaper;

import app.bundle.UserBundleProduct;

import java.util.List;

import org.xml.sax.Attributes;

/**
 * Adds one Newspaper per publication item to the bundle currently stored in the shared holder.
 */
public final class PublicationListener implements StartElementListener {
    public final UserBundlesCallable owner;
    public final in.w_2 holder;

    @Override
    public final void start(Attributes attributes) {
        UserBundleProduct bundleProduct = (UserBundleProduct) holder.a;
        // Items that arrive before any bundle has started, or for a bundle without an item list,
        // are dropped.
        if (bundleProduct != null) {
            List<Newspaper> bundleItems = bundleProduct.bundleItems;
            if (bundleItems != null) {
                Newspaper newspaper = new Newspaper();
                // Each newspaper is tagged with the service the bundle request runs against.
                newspaper.serviceId = this.owner.service.id;
                newspaper.name = attributes.getValue("publication-name");
                newspaper.cid = attributes.getValue("publication-cid");
                bundleItems.add(newspaper);
            }
        }
    }

    public PublicationListener(UserBundlesCallable owner, in.w_2 holder) {
        this.owner = owner;
        this.holder = holder;
    }
}
