/*
 * SAX start-element listener that turns each matched element's attributes into an object and
 * appends it to a list the caller owns. Type 0 builds AccountDevice entries and any other type
 * builds BundleProduct entries, so the list fills in document order as parsing goes on.
 */
package app.account.tasks;

import android.sax.StartElementListener;

import com.evsanor.pressreader.android.core.purchase.BundleProduct;
import com.evsanor.pressreader.android.devicemanagement.model.AccountDevice;

import com.evsanor.pressreader.android.core.net.DateFormats;

import java.util.List;

import org.xml.sax.Attributes;

public final class XmlListParser implements StartElementListener {

    public final int type;

    public final List items;

    @Override
    public final void start(Attributes attributes) {
        switch (this.type) {
            case 0:
                // A missing or non-numeric timestamp attribute throws NumberFormatException from
                // parseLong.
                this.items.add(new AccountDevice(attributes.getValue("activation-number"), attributes.getValue("client-number"), attributes.getValue("client-name"), Long.parseLong(attributes.getValue("last-active-at")), Long.parseLong(attributes.getValue("created-at"))));
                return;
            default:
                // Each flag is true only for the exact string "1"; a missing or non-numeric id
                // throws NumberFormatException from Integer.valueOf.
                this.items.add(new BundleProduct(Integer.valueOf(attributes.getValue("id")).intValue(), attributes.getValue("product-name"), "1".equals(attributes.getValue("is-subscription")), "1".equals(attributes.getValue("non-consumable")), "1".equals(attributes.getValue("is-renewable")), attributes.getValue("price"), new BundleProduct.DateConstraint(DateFormats.parseDate(attributes.getValue("issue-date-to"), 10, 1), attributes.getValue("issue-date-to-type"))));
                return;
        }
    }

    public XmlListParser(List list, int type) {
        this.type = type;
        this.items = list;
    }
}
