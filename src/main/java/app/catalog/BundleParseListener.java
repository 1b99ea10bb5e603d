/*
 * Turns each bundle start element of a get-bundles reply into a Bundle. Missing or unreadable
 * attributes fall back to defaults instead of failing. The new bundle is appended to the shared
 * list and becomes the holder's value, and position rises by one. Elements that follow therefore
 * see the latest bundle through the same holder, list and counter objects.
 */
package app.catalog;

import android.sax.StartElementListener;

import com.evsanor.pressreader.android.core.Periodicity;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.net.DateFormats;

import org.xml.sax.Attributes;

import java.util.List;

import core.ValueHolder;
import holders.LongHolder;

/**
 * Starts a bundle of get-bundles: the bundle is read from the element's attributes, added to the
 * list and put in the holder, so the cids that follow are attached to it. position counts the
 * bundles read so far.
 */
public final class BundleParseListener implements StartElementListener {
    public final ValueHolder current;
    public final Service service;
    public final LongHolder position;
    public final List bundles;

    public BundleParseListener(ValueHolder current, Service service, LongHolder position, List bundles) {
        this.current = current;
        this.service = service;
        this.position = position;
        this.bundles = bundles;
    }

    @Override
    public void start(Attributes attributes) {
        Bundle bundle = new Bundle();
        bundle.id = attributes.getValue("id");
        bundle.name = attributes.getValue("name");
        // product-id and issue-count go through toInt, so missing, empty or non-numeric values
        // give 0.
        bundle.productId = toInt(attributes.getValue("product-id"));
        bundle.sku = attributes.getValue("sku");
        String price = attributes.getValue("price");
        if (price != null) {
            try {
                bundle.priceValue = Float.parseFloat(price);
            } catch (NumberFormatException ignored) {
                // An unreadable price leaves 0.
            }
        }
        bundle.currency = attributes.getValue("currency");
        String period = attributes.getValue("period");
        if (period != null) {
            // The period matches an enum constant name in any case, and an unknown period leaves
            // bundle.period untouched.
            for (Periodicity value : Periodicity.values()) {
                if (value.name().equalsIgnoreCase(period)) {
                    bundle.period = value;
                }
            }
        }
        bundle.issueCount = toInt(attributes.getValue("issue-count"));
        // recurring accepts "1" or "true" in any case, while is-hidden and show-in-carousel accept
        // only "1", so "true" there gives false.
        bundle.recurring = "1".equals(attributes.getValue("recurring")) || "true".equalsIgnoreCase(attributes.getValue("recurring"));
        String dateTo = attributes.getValue("issue-date-to");
        // An empty issue-date-to is skipped just as a missing one is.
        if (dateTo != null && dateTo.length() > 0) {
            try {
                bundle.issueDateTo = DateFormats.issueDateFormat().parse(dateTo);
            } catch (Exception ignored) {
                // An unreadable date means no limit.
            }
        }
        bundle.isHidden = "1".equals(attributes.getValue("is-hidden"));
        bundle.showInCarousel = "1".equals(attributes.getValue("show-in-carousel"));
        // Appended before becoming current, so the list and the holder end on the same bundle.
        bundles.add(bundle);
        current.value = bundle;
        // After three bundle elements the counter stands 3 above where it started.
        position.value++;
    }

    /**
     * "12" gives 12, while null, "", "12a" or a value past the int range give 0.
     */
    static int toInt(String value) {
        if (value == null || value.length() == 0) {
            return 0;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
