/*
 * Sends order requests to a service as XML bodies built by string concatenation. subscribe creates
 * a one-year order for a cid and then re-fetches all subscriptions. deleteOrder removes an order
 * by item id.
 */
package app.subscription2;

import app.account.tasks.CatalogTextListener;
import app.core.ValueBox;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.XmlRequest;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import logging.Logger2;


public class SubscriptionRequests {

    public void subscribe(String cid, boolean wantAllSupplementaries, Service service) throws ResponseException {
        try {
            Calendar calendar = Calendar.getInstance();
            // The US locale keeps the month/day/year digits and separators independent of the
            // device locale.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

            final ValueBox<String> valueBox = new ValueBox<>();
            String body = "<activation-id>" + service.getActivationId() + "</activation-id>";
            body += "<CID>" + cid + "</CID>";
            body += "<subscribe-only>1</subscribe-only>";
            body += "<start-date>" + dateFormat.format(calendar.getTime()) + "</start-date>";
            // The end date falls on the same calendar day one year after the start date.
            calendar.add(Calendar.YEAR, 1);
            body += "<end-date>" + dateFormat.format(calendar.getTime()) + "</end-date>";
            body += String.format(Locale.US, "<include-supplements>%s</include-supplements>", wantAllSupplementaries ? "1" : "0");
            // Every order requests zero print copies and delivery on all seven days.
            body += "<print-copies>0</print-copies><schedule-Mon>1</schedule-Mon><schedule-Tue>1</schedule-Tue><schedule-Wed>1</schedule-Wed><schedule-Thu>1</schedule-Thu><schedule-Fri>1</schedule-Fri><schedule-Sat>1</schedule-Sat><schedule-Sun>1</schedule-Sun>";

            XmlRequest request = new XmlRequest("create-order2", false, false);
            request.root.getChild("status").setEndTextElementListener(new CatalogTextListener(valueBox, 5));
            request.body = body;
            request.execute(service, null, 30000);

            // Only the exact status text "AddOrder OK" counts as success. Anything else, including
            // a missing status, becomes a ResponseException with code -1.
            if (!"AddOrder OK".equals(valueBox.value)) {
                throw new ResponseException(-1, "Failed");
            }
        } catch (ResponseException ex) {
            // ResponseException is rethrown so the caller can show its message. Any other failure
            // is only logged, and the method still re-fetches and returns normally.
            throw ex;
        } catch (Exception ex) {
            Logger2.error("AutoDelivery", ex);
        }
        // Blocks until SubscriptionsCallable has reloaded every service, so the table is current
        // when subscribe returns.
        SubscriptionManager.observeSubscriptions().blockingGet();
    }

    public void deleteOrder(Service service, long itemId, String cid, boolean removePurchased, boolean removeAll) throws Exception {
        XmlRequest request = new XmlRequest("delete-order", false, false);
        String body = "<item-id>" + itemId + "</item-id>";
        // removePurchased adds the CID and include-supplements 1, and removeAll adds keep-parent
        // only on top of that. For item 7 with removePurchased alone, the body is the item id
        // followed by the CID and the supplements flag.
        if (removePurchased) {
            body += " <CID>" + cid + "</CID> <include-supplements>1</include-supplements>";
            if (removeAll) {
                body = body + " <keep-parent>1</keep-parent>";
            }
        }
        request.body = body;
        request.execute(service, null, 30000);
    }
}
