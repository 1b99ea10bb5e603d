/*
 * SAX start-element callback for each bundle item in the user-bundles XML. It adds a Publication
 * to the bundle in the shared holder, which UserBundlesCallable also passes to the bundle
 * listener.
 */
package app.catalog;

import android.sax.StartElementListener;

import com.evsanor.pressreader.android.core.catalog.Publication;

import app.bundle.UserBundleProduct;

import java.util.List;

import org.xml.sax.Attributes;

public final class PublicationListener implements StartElementListener {
    public final UserBundlesCallable owner;
    public final kotlin.jvm.internal.Ref.ObjectRef holder;

    @Override
    public final void start(Attributes attributes) {
        UserBundleProduct bundleProduct = (UserBundleProduct) holder.element;
        // Items are ignored when no bundle is held yet or when the bundle has no item list.
        if (bundleProduct != null) {
            List<Publication> bundleItems = bundleProduct.bundleItems;
            if (bundleItems != null) {
                Publication newspaper = new Publication();
                newspaper.service = this.owner.service;
                // Title and cid come from the element's attributes and are null when an attribute
                // is absent; the service is the one the owning request runs against.
                newspaper.title = attributes.getValue("publication-name");
                newspaper.cid = attributes.getValue("publication-cid");
                bundleItems.add(newspaper);
            }
        }
    }

    public PublicationListener(UserBundlesCallable owner, kotlin.jvm.internal.Ref.ObjectRef holder) {
        this.owner = owner;
        this.holder = holder;
    }
}
