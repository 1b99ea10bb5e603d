/*
 * Runs a bundle purchase as a Callable. It builds the XML body of a "purchase-bundle" request from
 * the product id and the optional promo code, then attaches listeners that copy the reply's status
 * and price elements into a TitledItem. It executes the request synchronously with a 30000 ms
 * limit and returns that item. When the status text contains "OK:", it also posts a
 * BundlePurchasedEvent on the shared event bus.
 */
package app.core;

import android.sax.Element;
import android.text.TextUtils;
import android.util.Pair;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.XmlRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import app.bundles.BundleTitleSource;
import app.bundles.ProductTitleSource;
import app.bundles.TitledItem;
import app.catalog.AdjustedPriceListener;
import app.catalog.DiscountListener;
import app.catalog.FullPriceListener;
import app.catalog.PriceListener;
import app.catalog.TextFieldListener;
import com.evsanor.pressreader.android.core.net.DateFormats;
import kotlin.jvm.internal.Intrinsics;
import ed.BundlePurchasedEvent;
import kotlin.collections.CollectionsKt;
import bus.EventBus;

public final class BundlePurchaseTask<V> implements Callable {
    public final BundlePurchasePresenter presenter;
    public final int productId;
    public final String promoCode;
    /**
     * Issue date sent with the promo code as an issue-date attribute; when null, the attribute is
     * left out.
     */
    public final Date date;


    @Override
    public Object call() throws Exception {
        Service service = presenter.service;
        int productId = this.productId;
        String promoCode = this.promoCode;
        Date date = this.date;
        Intrinsics.checkNotNullParameter(service, "service");
        List promocodes;
        // A non-null promo code becomes a one-entry list that pairs it with the date. With no code
        // the list stays null, no cid element is written and the non-product status type is used.
        if (promoCode != null) {
            promocodes = CollectionsKt.listOf(new Pair(promoCode, date));
        } else {
            promocodes = null;
        }

        XmlRequest request = new XmlRequest(
                "purchase-bundle", false, false);
        StringBuilder builder = new StringBuilder();
        builder.append("<product-id>" + productId + "</product-id>");
        // The confirmed flag is always sent as 1.
        builder.append("<confirmed>" + 1 + "</confirmed>");

        SimpleDateFormat defaultFormat = DateFormats.dateFormat;

        if (!TextUtils.isEmpty((CharSequence) null)) {
            builder.append("<promocode>");
            builder.append((String) null);
            builder.append("</promocode>");
        }
        boolean hasProductsList = true;
        if (promocodes == null) {
            hasProductsList = false;
        }
        if (hasProductsList) {
            // Writes issue dates as a four-digit year, a two-digit month and a two-digit day
            // joined by hyphens, independent of the device locale.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Intrinsics.checkNotNull(promocodes);

            for (Pair entry : (List<Pair>) promocodes) {
                String id = (String) entry.first;
                Date issueDate = (Date) entry.second;
                // The single entry is built from promoCode itself, so it is always marked
                // main-title='1', giving for example <cid main-title='1'
                // issue-date="...">CODE</cid>.
                boolean mainTitle = promoCode != null && Intrinsics.areEqual(promoCode, id);
                String cid = "<cid " + (mainTitle ? "main-title='1'" : "");
                if (issueDate != null) {
                    builder.append(cid);
                    builder.append(" issue-date=\"");
                    builder.append(format.format(issueDate));
                    builder.append("\">");
                    builder.append(id);
                    builder.append("</cid>");
                } else {
                    builder.append(cid);
                    builder.append(">");
                    builder.append(id);
                    builder.append("</cid>");
                }
            }
        }

        // ProductTitleSource is used when cid entries were sent and BundleTitleSource otherwise.
        // Both are filled by the same listeners below.
        TitledItem status;
        if (hasProductsList) {
            status = new ProductTitleSource();
        } else {
            status = new BundleTitleSource();
        }

        Element root = request.root;
        // Listeners must be attached before execute, because the reply is parsed during execute
        // and each listener fills its field of status when its element ends.
        root.getChild("status").setEndTextElementListener(new TextFieldListener(status));
        root.getChild("full-price").setEndTextElementListener(new FullPriceListener(status));
        root.getChild("discount").setEndTextElementListener(new DiscountListener(status));
        root.getChild("adjusted-price").setEndTextElementListener(new AdjustedPriceListener(status));
        root.getChild("price").setEndTextElementListener(new PriceListener(status));
        String body = builder.toString();
        // Caching is turned off so that every purchase goes to the server.
        request.useCache = false;
        request.body = request.buildRequest(service, body);
        request.execute(service, null, 30000);
        // Read after execute has returned and parsing is done. This match is case-sensitive,
        // unlike the presenter's lowered matches.
        if (status.getTitle().contains("OK:")) {
            EventBus bus = EventBus.instance;
            BundlePurchasedEvent event = new BundlePurchasedEvent(status);
            bus.post(event);
        }

        return status;
    }



    public BundlePurchaseTask(BundlePurchasePresenter bundlePresenter, int productId, String promoCode, Date withDate) {
        super();
        this.presenter = bundlePresenter;
        this.productId = productId;
        this.promoCode = promoCode;
        this.date = withDate;
    }
}
