package app.catalog;

import android.sax.StartElementListener;

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo;

import org.xml.sax.Attributes;

import core.ValueHolder;

/**
 * Adds a title (its cid) to the bundle being parsed; a bundle with one title is a single-title
 * bundle. Items before any bundle are dropped.
 */
public final class NewspaperBundleListener implements StartElementListener {
    public final ValueHolder current;

    public NewspaperBundleListener(ValueHolder current) {
        this.current = current;
    }

    @Override
    public void start(Attributes attributes) {
        Bundle bundle = (Bundle) current.value;
        if (bundle == null) {
            return;
        }
        NewspaperBundleInfo info = new NewspaperBundleInfo();
        info.cid = attributes.getValue("cid");
        bundle.newspapers.add(info);
        bundle.isSingleTitle = bundle.newspapers.size() == 1;
    }
}
