/*
 * Reads the attributes of an opening XML element into a target chosen by the constructor. A
 * ValueBox receives the display-service-name attribute. A SubscriptionState instead receives one
 * ProductEntry built from the bundle id, the trial flags and the finish date. The constructor
 * fixes mode, which picks the branch each time the element starts.
 */
package app.account.tasks;

import app.catalog.ObjectPool;

import android.sax.StartElementListener;

import app.core.SubscriptionState;
import app.core.ValueBox;

import app.bundles.ProductEntry;

import com.evsanor.pressreader.android.core.net.DateFormats;

import logging.Logger2;

import java.util.ArrayList;
import java.util.Objects;

import org.xml.sax.Attributes;

public final class AttributeStartListener implements StartElementListener {
    public final int mode;
    public final Object subscription;


    @Override
    public final void start(Attributes attributes) {
        switch (this.mode) {
            case 0:
                ((ValueBox) this.subscription).value = attributes.getValue("display-service-name");
                return;
            default:
                SubscriptionState subscriptionState = (SubscriptionState) this.subscription;
                try {
                    String value = attributes.getValue("bundle-id");
                    // A bundle counts as a trial when either attribute is exactly "1"; a missing
                    // attribute counts as false.
                    boolean isTrial = "1".equals(attributes.getValue("is-free-trial-bundle"))
                            || "1".equals(attributes.getValue("is-trial"));
                    ProductEntry entry = new ProductEntry(value, isTrial);
                    // A missing or unparseable finish-date throws before the lists are assigned,
                    // so the state is left unchanged and only a warning is logged.
                    entry.timestamp = DateFormats.getDateFormat().parse(attributes.getValue("finish-date")).getTime();
                    ArrayList arrayList = new ArrayList<>();
                    Objects.requireNonNull(subscriptionState);
                    // Both fields get the same new one-element list, which replaces any list from
                    // an earlier element.
                    subscriptionState.subscriptions = arrayList;
                    subscriptionState.products = arrayList;
                    arrayList.add(entry);
                    return;
                } catch (Exception unused) {
                    Logger2.logWarning(ObjectPool.class.getSimpleName(), "Unable to process bundle info");
                    return;
                }
        }
    }

    public AttributeStartListener(ValueBox valueBox) {
        this.mode = 0;
        this.subscription = valueBox;
    }

    public AttributeStartListener(SubscriptionState subscriptionState) {
        this.mode = 1;
        this.subscription = subscriptionState;
    }
}
