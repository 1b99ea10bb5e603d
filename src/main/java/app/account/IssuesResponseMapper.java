package app.account;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.core.net.DateFormats;
import com.evsanor.pressreader.android.core.purchase.BundleProduct;
import com.evsanor.pressreader.android.iap.IapProduct;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.di2.ServiceLocator;
import app.lorlavia.DqError;
import app.lorlavia.DqResponse;
import app.lorlavia.DqSuccess;
import io.reactivex.rxjava3.functions.Function;
import xml.XmlNode;

/**
 * Turns the delivery-queue reply to "get-issues" into a GetIssuesResponse, reading the reply the
 * way the XML request path does: the issue element's attributes, the publication's title (and the external service's
 * response) make the issue data, product-id elements the store products (a subscription whose
 * back-issue date is not before the issue date is left out), and the bundle elements the internal
 * bundle products. A failed request fails with its exception.
 */
public final class IssuesResponseMapper<T, R> implements Function {
    public final IssueFetcher fetcher;
    public final Date issueDate;
    public final Object extra;
    public final Service service;
    public final boolean supplements;
    public final boolean skipMessageQueue;

    public IssuesResponseMapper(IssueFetcher fetcher, Date issueDate, Object extra, Service service, boolean supplements, boolean skipMessageQueue) {
        this.fetcher = fetcher;
        this.issueDate = issueDate;
        this.extra = extra;
        this.service = service;
        this.supplements = supplements;
        this.skipMessageQueue = skipMessageQueue;
    }

    @Override
    public Object apply(Object o) throws Exception {
        DqResponse response = (DqResponse) o;
        if (!(response.result instanceof DqSuccess)) {
            throw ((DqError) response.result).exception;
        }
        XmlNode root = ((DqSuccess) response.result).xml;
        HashMap<String, String> issueData = new HashMap<>();
        List<IapProduct> products = new ArrayList<>();
        List<BundleProduct> bundleProducts = new ArrayList<>();
        for (XmlNode child : root.children) {
            if ("issue".equals(child.name)) {
                issueData.putAll(child.attributes);
                // the publication's title, or an empty string when it is not found, as the XML request path attaches it
                Publication publication = ServiceLocator.getInstance().getNewspaperProvider().findPublication(child.attributes.get("cid"));
                issueData.put("issue-title", publication != null ? publication.title : "");
            } else if ("external-service".equals(child.name)) {
                issueData.put("external-service-response", child.attributes.get("response"));
            } else if ("products".equals(child.name)) {
                for (XmlNode product : child.children) {
                    if ("product-id".equals(product.name)) {
                        addProduct(products, product.attributes);
                    }
                }
            } else if ("internal-bundle-products".equals(child.name)) {
                for (XmlNode bundle : child.children) {
                    if ("bundle".equals(bundle.name)) {
                        Map<String, String> a = bundle.attributes;
                        bundleProducts.add(new BundleProduct(Integer.parseInt(a.get("id")), a.get("product-name"),
                                "1".equals(a.get("is-subscription")), "1".equals(a.get("non-consumable")),
                                "1".equals(a.get("is-renewable")), a.get("price"),
                                new BundleProduct.DateConstraint(DateFormats.parseDate(a.get("issue-date-to"), 10, 1), a.get("issue-date-to-type"))));
                    }
                }
            }
        }
        return new GetIssuesResponse(issueData, products.isEmpty() ? null : products, bundleProducts, service, supplements, skipMessageQueue);
    }

    private void addProduct(List<IapProduct> products, Map<String, String> a) {
        boolean isSubscription = "1".equals(a.get("is-subscription"));
        IapProduct product = new IapProduct(a.get("product-name"), a.get("sku"), isSubscription,
                "1".equals(a.get("non-consumable")), "1".equals(a.get("is-renewable")), a.get("back-issues"), a.get("internal-bundle-id"));
        Date expiryDate = product.expiryDate;
        if (!isSubscription || expiryDate == null || issueDate.after(expiryDate)) {
            products.add(product);
        }
    }
}
