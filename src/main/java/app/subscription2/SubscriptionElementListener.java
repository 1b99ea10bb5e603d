/*
 * SAX start-element listener that turns each matched element's attributes into a list entry, in
 * one of two modes fixed by the constructor. Mode 0 builds a Subscription tagged with the
 * service's name. Mode 1 parses issue date information through a shared ValueBox. Both append to
 * the caller's list, which the caller reads after parsing.
 */
package app.subscription2;

import android.sax.StartElementListener;

import app.core.ValueBox;
import app.subscription.Subscription;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.core.net.IssueInfoParser;

import java.util.List;

import org.xml.sax.Attributes;

public final class SubscriptionElementListener implements StartElementListener {
    public final int kind;
    public final Object target;
    public final List list;

    @Override
    public final void start(Attributes attributes) {
        switch (kind) {
            case 0:
                // Long.parseLong throws NumberFormatException when item-id is missing or not a
                // number, and the exception propagates out of this callback. The other attributes
                // may be null.
                this.list.add(new Subscription(Long.parseLong(attributes.getValue("item-id")), ((Service) target).getName(), attributes.getValue("cid"), attributes.getValue("title"), attributes.getValue("country"), attributes.getValue("language")));
                return;
            default:
                ValueBox valueBox = (ValueBox) target;
                // A fresh IssueDateInfo for each element keeps list entries distinct even though
                // the same box is reused. Afterwards the box holds the last element's value.
                valueBox.value = new IssueDateInfo();
                IssueInfoParser.readIssueDateInfo(valueBox, attributes);
                list.add((IssueDateInfo) valueBox.value);
        }
    }

    public SubscriptionElementListener(Service service, List list) {
        this.kind = 0;
        this.target = service;
        this.list = list;
    }

    public SubscriptionElementListener(ValueBox valueBox, List list) {
        this.kind = 1;
        this.target = valueBox;
        this.list = list;
    }
}
