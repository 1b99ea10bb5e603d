package app.catalog;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import java.util.List;

/**
 * Collects the ids of the bundles a bundle group lists (its comma-separated bundle-ids), so the
 * bundles outside every group can be told apart.
 */
public final class BundleIdListListener implements StartElementListener {
    public final List ids;

    public BundleIdListListener(List ids) {
        this.ids = ids;
    }

    @Override
    public void start(Attributes attributes) {
        String value = attributes.getValue("bundle-ids");
        if (value == null) {
            return;
        }
        for (String id : value.split(",")) {
            if (id.trim().length() > 0) {
                ids.add(id.trim());
            }
        }
    }
}
