package contentservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in content service's purchase paths and commands: the bundles and subscription plans
 * a service offers (get-bundles, REST subscriptions; details in data/purchase.json keyed by the
 * bundle ids of catalog.json), what the device holds (get-active-user-bundles,
 * get-user-bundles-titles: nothing, since nothing here is ever paid), ordering an issue (get-issues:
 * it must be bought, with the products that cover it; a store purchase it brings can't be verified), trial eligibility (never eligible), auto-delivery orders (create-order2, get-subscriptions, delete-order; kept in memory,
 * never paid), gift campaigns (promoblock, direct link; allocating a gift and manage-gifted-access
 * are refused), and the hotspot, mirovik, delivery-queue and ad-banner commands (the service's
 * sponsored places of catalog.json, no mirovik, the stand-in's own host, no banners). Nothing here grants paid access.
 */
final class PurchaseAnswers implements ContentService.Answers {

    private final ContentService store;
    // Bundle details by bundle id (data/purchase.json).
    private final Map<String, JsonObject> bundles = new LinkedHashMap<>();
    private final JsonArray campaigns;
    // The price of one issue of a title, by cid: {price, currency}.
    private final JsonObject issuePrices;
    // Auto-delivery orders by item id: {service, activation, cid, start, end, supplements}. None is paid.
    private final Map<Long, JsonObject> orders = new LinkedHashMap<>();

    PurchaseAnswers(ContentService store) {
        this.store = store;
        JsonObject data;
        try {
            data = ContentService.read("data/purchase.json").getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement element : data.getAsJsonArray("bundles")) {
            bundles.put(element.getAsJsonObject().get("id").getAsString(), element.getAsJsonObject());
        }
        campaigns = data.getAsJsonArray("giftCampaigns");
        issuePrices = data.getAsJsonObject("issuePrices");
    }

    @Override
    public JsonElement rest(JsonObject service, String method, String path, Map<String, String> query, String body,
            String activation) {
        String[] segments = path.split("/");
        if ("subscriptions".equals(path) && "GET".equals(method)) {
            // The subscription plans the service offers (its bundles with a period), as
            // registration.Subscription: {id (the product id change-user-subscription takes),
            // productId (store sku; none for a plan sold on the service's own payment page), name,
            // title, price (display text), isActive, isDefault, secondary, trial (days, for a plan that starts with one)}. None is active. No promo code is known, so one given answers 404.
            if (query.containsKey("promoCode")) {
                return null;
            }
            JsonArray plans = new JsonArray();
            for (JsonObject bundle : offered(service)) {
                if (!bundle.has("period")) {
                    continue;
                }
                JsonObject plan = new JsonObject();
                plan.addProperty("id", bundle.get("productId").getAsString());
                if (bundle.has("sku")) {
                    plan.addProperty("productId", bundle.get("sku").getAsString());
                }
                plan.addProperty("name", bundle.get("name").getAsString());
                plan.addProperty("title", coverage(service, bundle));
                plan.addProperty("price", price(bundle));
                plan.addProperty("isActive", false);
                plan.addProperty("isDefault", plans.size() == 0);
                plan.addProperty("secondary", false);
                if (bundle.has("trialDays")) {
                    // The free days the plan starts with; who may have them, eligibility answers.
                    plan.addProperty("trial", bundle.get("trialDays").getAsInt());
                }
                plans.add(plan);
            }
            return plans;
        }
        if ("subscriptions/trial/eligibility".equals(path)) {
            // Whether the device may start a free trial: never here. notEligibleReason 1 = the
            // device isn't registered with the service, 2 = the service offers no trial.
            JsonObject answer = new JsonObject();
            answer.addProperty("isEligible", false);
            answer.addProperty("notEligibleReason", store.user(service, activation) == null ? 1 : 2);
            return answer;
        }
        if (segments.length == 4 && "v1".equals(segments[0]) && "gifts".equals(segments[1]) && "directlink".equals(segments[3])) {
            // The link that shares a gift campaign of the service, by its gift key or campaign
            // id: {url}. Sharing the link grants nothing.
            JsonObject campaign = campaign(service, segments[2]);
            if (campaign == null) {
                return null;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("url", store.url() + service.get("name").getAsString() + "/gifts/"
                    + campaign.get("campaignId").getAsString());
            return answer;
        }
        if (segments.length == 5 && "v1".equals(segments[0]) && "gifts".equals(segments[1]) && "campaigns".equals(segments[2])
                && "promoblock".equals(segments[4])) {
            // A gift campaign of the service as its promo block shows it (GiftCampaign): the
            // gifted issue, who offers it, the copies left, and what the asking device did with
            // it (it never holds the gift here).
            JsonObject campaign = campaign(service, segments[3]);
            return campaign == null ? null : promoblock(campaign);
        }
        if (segments.length == 4 && "gifts".equals(segments[0]) && "campaigns".equals(segments[1])
                && "allocategift".equals(segments[3])) {
            // Allocating a campaign's gift would grant access to the issue: refused. The stand-in
            // answers only JSON or 404, so both a known and an unknown campaign answer 404, which
            // the caller shows as a failure.
            return null;
        }
        return null;
    }

    @Override
    public String command(JsonObject service, String command, Element request) {
        switch (command) {
            case "get-google-ads-banners":
                // Ad banners for the device: ads aren't rebuilt, so <googleAds/> lists none.
                return ContentService.reply("<googleAds/>");
            case "dq-discovery":
                // The delivery-queue host for the service the request names: the stand-in's own.
                if (service == null && store.findService(ContentService.text(request, "service-name")) == null) {
                    return ContentService.error(3, "Unknown service " + ContentService.text(request, "service-name"));
                }
                return ContentService.reply(ContentService.element("host", store.url().replaceFirst("^http://", "").replaceAll("/$", "")));
            default:
                break;
        }
        if (service == null) {
            return null;
        }
        String activation = ContentService.text(request, "activation-number");
        String user = store.user(service, activation);
        switch (command) {
            case "get-bundles": {
                // The bundles the service offers (the ids of catalog.json's services[].bundles,
                // details from purchase.json) with their titles ("all" = every title), and the
                // bundle groups that list them. Listing offers grants nothing.
                StringBuilder out = new StringBuilder("<bundles>");
                Map<String, List<String>> groups = new LinkedHashMap<>();
                for (JsonObject bundle : offered(service)) {
                    out.append("<bundle id=\"").append(bundle.get("id").getAsString())
                            .append("\" name=\"").append(ContentService.escape(bundle.get("name").getAsString()))
                            .append("\" product-id=\"").append(bundle.get("productId").getAsString()).append('"');
                    if (bundle.has("sku")) {
                        out.append(" sku=\"").append(ContentService.escape(bundle.get("sku").getAsString())).append('"');
                    }
                    out.append(" price=\"").append(String.format(Locale.US, "%.2f", bundle.get("price").getAsDouble()))
                            .append("\" currency=\"").append(bundle.get("currency").getAsString()).append('"');
                    if (bundle.has("period")) {
                        out.append(" period=\"").append(bundle.get("period").getAsString()).append('"');
                    }
                    if (bundle.has("issueCount")) {
                        out.append(" issue-count=\"").append(bundle.get("issueCount").getAsString()).append('"');
                    }
                    out.append(" recurring=\"").append(bundle.has("recurring") && bundle.get("recurring").getAsBoolean() ? "1" : "0")
                            .append("\"><cids>");
                    for (JsonElement cid : bundle.getAsJsonArray("cids")) {
                        out.append("<item cid=\"").append(cid.getAsString()).append("\"/>");
                    }
                    out.append("</cids></bundle>");
                    if (bundle.has("group")) {
                        groups.computeIfAbsent(bundle.get("group").getAsString(), k -> new ArrayList<>()).add(bundle.get("id").getAsString());
                    }
                }
                out.append("</bundles><bundle-groups>");
                for (Map.Entry<String, List<String>> group : groups.entrySet()) {
                    out.append("<bundle-group name=\"").append(ContentService.escape(group.getKey())).append("\" bundle-ids=\"")
                            .append(String.join(",", group.getValue())).append("\"/>");
                }
                return ContentService.reply(out.append("</bundle-groups>").toString());
            }
            case "get-issues": {
                // Ordering an issue (CID, issueDate yyyy-MM-dd): no user holds a bundle here, so
                // every issue must be bought (result 3) at its title's single-issue price, and the
                // answer lists the offered bundles that cover the title, as store products
                // (products/product-id, those with a store sku) and as the service's own bundles
                // (internal-bundle-products).
                String cid = ContentService.text(request, "CID");
                String date = ContentService.text(request, "issueDate");
                JsonObject publication = store.findPublication(service, cid);
                if (publication == null || !publication.getAsJsonArray("issues").toString().contains("\"" + date + "\"")) {
                    return ContentService.error(4, "No issue " + cid + " " + date);
                }
                // An order that brings a store purchase (sku and token) would be paid with it once
                // the store confirmed it; there is no store here to ask, so it is refused.
                if (!ContentService.text(request, "token").isEmpty()) {
                    return ContentService.error(7, "The store purchase " + ContentService.text(request, "token") + " of "
                            + ContentService.text(request, "sku") + " could not be verified");
                }
                StringBuilder out = new StringBuilder("<issue result=\"3\" cid=\"").append(cid).append("\" date=\"").append(date)
                        .append("T00:00:00\" title=\"").append(ContentService.escape(publication.get("title").getAsString())).append('"');
                JsonObject single = issuePrices.has(cid) ? issuePrices.getAsJsonObject(cid) : null;
                if (single != null) {
                    out.append(" price=\"").append(String.format(Locale.US, "%.2f", single.get("price").getAsDouble()))
                            .append("\" price-formatted=\"").append(price(single)).append('"');
                }
                StringBuilder products = new StringBuilder("<products>");
                StringBuilder internal = new StringBuilder("<internal-bundle-products>");
                for (JsonObject bundle : offered(service)) {
                    String cids = bundle.getAsJsonArray("cids").toString();
                    if (!cids.contains("\"all\"") && !cids.contains("\"" + cid + "\"")) {
                        continue;
                    }
                    String subscription = bundle.has("period") ? "1" : "0";
                    String renewable = bundle.has("recurring") && bundle.get("recurring").getAsBoolean() ? "1" : "0";
                    if (bundle.has("sku")) {
                        products.append("<product-id product-name=\"").append(ContentService.escape(bundle.get("name").getAsString()))
                                .append("\" sku=\"").append(ContentService.escape(bundle.get("sku").getAsString()))
                                .append("\" is-subscription=\"").append(subscription).append("\" is-renewable=\"").append(renewable)
                                .append("\" internal-bundle-id=\"").append(bundle.get("id").getAsString()).append("\"/>");
                    }
                    internal.append("<bundle id=\"").append(bundle.get("id").getAsString())
                            .append("\" product-name=\"").append(ContentService.escape(bundle.get("name").getAsString()))
                            .append("\" is-subscription=\"").append(subscription).append("\" is-renewable=\"").append(renewable)
                            .append("\" price=\"").append(price(bundle)).append("\"/>");
                }
                return ContentService.reply(out.append("/>").append(products).append("</products>")
                        .append(internal).append("</internal-bundle-products>").toString());
            }
            case "get-active-user-bundles": {
                // The bundles the device's user holds, with their titles: none, since no bundle is
                // ever paid here. An unregistered device has no user to ask about.
                if (user == null) {
                    return ContentService.error(4, "Not registered");
                }
                StringBuilder out = new StringBuilder("<user-bundles>");
                for (JsonObject bundle : held(service, user)) {
                    out.append("<user-bundle bundle-id=\"").append(bundle.get("id").getAsString()).append("\"/>");
                }
                return ContentService.reply(out.append("</user-bundles>").toString());
            }
            case "get-user-bundles-titles": {
                // The cids of the titles the user's bundles cover: none, as no bundle is held.
                if (user == null) {
                    return ContentService.error(4, "Not registered");
                }
                Set<String> cids = new LinkedHashSet<>();
                for (JsonObject bundle : held(service, user)) {
                    for (JsonElement cid : bundle.getAsJsonArray("cids")) {
                        cids.add(cid.getAsString());
                    }
                }
                StringBuilder out = new StringBuilder("<titles>");
                for (String cid : cids) {
                    out.append(ContentService.element("cid", cid));
                }
                return ContentService.reply(out.append("</titles>").toString());
            }
            case "create-order2": {
                // An auto-delivery order of the title CID for the device, from start-date to
                // end-date. Its item id is computed from service, device and cid; ordering the
                // same title again keeps the one order. The order is kept, never paid.
                if (user == null) {
                    return ContentService.error(4, "Not registered");
                }
                String cid = ContentService.text(request, "CID");
                JsonObject publication = store.findPublication(service, cid);
                if (publication == null) {
                    return ContentService.error(4, "Unknown publication " + cid);
                }
                long id = ((service.get("name").getAsString() + "/" + activation + "/" + publication.get("cid").getAsString())
                        .hashCode() & 0x7fffffffL) + 1;
                JsonObject order = new JsonObject();
                order.addProperty("service", service.get("name").getAsString());
                order.addProperty("activation", activation);
                order.addProperty("cid", publication.get("cid").getAsString());
                order.addProperty("start", ContentService.text(request, "start-date"));
                order.addProperty("end", ContentService.text(request, "end-date"));
                order.addProperty("supplements", "1".equals(ContentService.text(request, "include-supplements")));
                orders.put(id, order);
                return ContentService.reply(ContentService.element("status", "AddOrder OK") + ContentService.element("item-id", String.valueOf(id)));
            }
            case "get-subscriptions": {
                // The device's auto-delivery orders on this service, as <subscription item-id cid
                // title country language/>; subscription-type All (or none) lists every one.
                if (user == null) {
                    return ContentService.error(4, "Not registered");
                }
                String type = ContentService.text(request, "subscription-type");
                if (!type.isEmpty() && !"All".equalsIgnoreCase(type)) {
                    return ContentService.error(4, "Unknown subscription type " + type);
                }
                StringBuilder out = new StringBuilder();
                for (Map.Entry<Long, JsonObject> entry : orders.entrySet()) {
                    JsonObject order = entry.getValue();
                    JsonObject publication = store.findPublication(service, order.get("cid").getAsString());
                    if (order.get("service").getAsString().equals(service.get("name").getAsString())
                            && order.get("activation").getAsString().equals(activation) && publication != null) {
                        out.append("<subscription item-id=\"").append(entry.getKey())
                                .append("\" cid=\"").append(publication.get("cid").getAsString())
                                .append("\" title=\"").append(ContentService.escape(publication.get("title").getAsString()))
                                .append("\" country=\"").append(publication.get("country").getAsString())
                                .append("\" language=\"").append(publication.get("language").getAsString()).append("\"/>");
                    }
                }
                return ContentService.reply(out.toString());
            }
            case "delete-order": {
                // Deletes the device's order item-id (of title CID when given).
                if (user == null) {
                    return ContentService.error(4, "Not registered");
                }
                String itemId = ContentService.text(request, "item-id");
                String cid = ContentService.text(request, "CID");
                JsonObject order;
                try {
                    order = orders.get(Long.parseLong(itemId));
                } catch (NumberFormatException e) {
                    order = null;
                }
                if (order == null || !order.get("service").getAsString().equals(service.get("name").getAsString())
                        || !order.get("activation").getAsString().equals(activation)
                        || (!cid.isEmpty() && !order.get("cid").getAsString().equalsIgnoreCase(cid))) {
                    return ContentService.error(4, "No order " + itemId);
                }
                orders.remove(Long.parseLong(itemId));
                return ContentService.reply(ContentService.element("status", "DeleteOrder OK"));
            }
            case "renew-download-license":
                // A licence server stand-in: renewing the download licence of an issue is always
                // refused, whatever the issue.
                return ContentService.error(4, "No download licence for " + ContentService.text(request, "CID")
                        + " of " + ContentService.text(request, "issueDate"));
            case "change-user-subscription": {
                // Switching the user to a subscription plan would need a payment that the
                // stand-in never takes: refused with a status that isn't "OK", which the caller
                // raises as the error text.
                if (user == null) {
                    return ContentService.error(4, "Not registered");
                }
                String product = ContentService.text(request, "subscription-product-id");
                String promo = ContentService.text(request, "promocode");
                JsonObject plan = null;
                for (JsonObject bundle : offered(service)) {
                    if (bundle.has("period") && bundle.get("productId").getAsString().equals(product)) {
                        plan = bundle;
                    }
                }
                String status;
                if (!promo.isEmpty()) {
                    status = "Promo code " + promo + " is not valid";
                } else if (plan == null) {
                    status = "Unknown subscription product " + product;
                } else {
                    status = "Payment required for " + plan.get("name").getAsString();
                }
                return ContentService.reply(ContentService.element("status", status));
            }
            case "manage-gifted-access": {
                // A gift action (the body's one element names it, its text the gift): gifted
                // access is never granted here, so the answer is an <error> naming the refusal.
                String action = "";
                String gift = "";
                NodeList children = request.getChildNodes();
                for (int i = 0; i < children.getLength(); i++) {
                    Node child = children.item(i);
                    if (child instanceof Element && !"service-name".equals(child.getNodeName())
                            && !"authentication".equals(child.getNodeName()) && !"token".equals(child.getNodeName())) {
                        action = child.getNodeName();
                        gift = child.getTextContent().trim();
                    }
                }
                String error = user == null ? "Not registered"
                        : campaign(service, gift) == null ? "No gift " + gift
                        : "Gifted access can't be granted (" + action + " " + gift + ")";
                return ContentService.reply(ContentService.element("error", error));
            }
            case "get-hotspot-status": {
                // The device's hotspot (library) status from the access point it is on
                // (CurrentMACAddress, its BSSID as a number): a sponsored place of the service's
                // "hotspots" (sponsorship 1, its id, name and message) or none (0); mirovik off, in the
                // service's country; the app asks again after call-interval seconds.
                String current = ContentService.text(request, "CurrentMACAddress");
                JsonObject place = null;
                for (JsonElement hotspot : service.has("hotspots") ? service.getAsJsonArray("hotspots") : new JsonArray()) {
                    if (new java.math.BigInteger(hotspot.getAsJsonObject().get("bssid").getAsString().replace(":", ""), 16).toString().equals(current)) {
                        place = hotspot.getAsJsonObject();
                    }
                }
                return ContentService.reply("<account-status sponsorship=\"" + (place == null ? "0" : "1") + "\" mirovik-enabled=\"0\" current-country=\""
                        + service.get("country").getAsString() + "\""
                        + (place == null ? "" : " mirovik-id=\"" + place.get("id").getAsString() + "\" mirovik-name=\""
                                + ContentService.escape(place.get("name").getAsString()) + "\" mirovik-message=\""
                                + ContentService.escape(place.get("message").getAsString()) + "\"") + "/>"
                        + ContentService.element("call-interval", "300"));
            }
            case "get-mirovik-info":
                // The hotspot zone's messages: the device is in no zone, so there are none (the
                // plain not-available state: no brought-to-you, sponsored-by or mirovik-name).
                return ContentService.reply("");
            default:
                return null;
        }
    }

    // The bundles the service offers, in the order of its catalog.json bundle ids.
    private List<JsonObject> offered(JsonObject service) {
        List<JsonObject> found = new ArrayList<>();
        if (service.has("bundles")) {
            for (JsonElement id : service.getAsJsonArray("bundles")) {
                JsonObject bundle = bundles.get(id.getAsString());
                if (bundle != null) {
                    found.add(bundle);
                }
            }
        }
        return found;
    }

    // The bundles the user holds: none, as the stand-in takes no payment.
    private List<JsonObject> held(JsonObject service, String user) {
        return new ArrayList<>();
    }

    // What a bundle covers, in words: every title of the service, or the titles it names.
    private String coverage(JsonObject service, JsonObject bundle) {
        List<String> titles = new ArrayList<>();
        for (JsonElement cid : bundle.getAsJsonArray("cids")) {
            if ("all".equals(cid.getAsString())) {
                return "All titles of " + service.get("displayName").getAsString();
            }
            JsonObject publication = store.findPublication(service, cid.getAsString());
            if (publication != null) {
                titles.add(publication.get("title").getAsString());
            }
        }
        return String.join(", ", titles);
    }

    private static String price(JsonObject bundle) {
        return String.format(Locale.US, "%.2f %s", bundle.get("price").getAsDouble(), bundle.get("currency").getAsString());
    }

    // The service's gift campaign with that campaign id or gift key (cid:yyyyMMdd), or null.
    private JsonObject campaign(JsonObject service, String id) {
        for (JsonElement element : campaigns) {
            JsonObject campaign = element.getAsJsonObject();
            if (campaign.get("service").getAsString().equals(service.get("name").getAsString())
                    && (campaign.get("campaignId").getAsString().equals(id) || giftKey(campaign).equals(id))) {
                return campaign;
            }
        }
        return null;
    }

    private static String giftKey(JsonObject campaign) {
        return campaign.get("cid").getAsString() + ":" + campaign.get("issue").getAsString().replace("-", "");
    }

    private JsonObject promoblock(JsonObject campaign) {
        JsonObject item = new JsonObject();
        item.addProperty("giftType", 1);
        item.addProperty("key", giftKey(campaign));
        item.addProperty("cid", campaign.get("cid").getAsString());
        item.addProperty("issueKey", campaign.get("cid").getAsString() + campaign.get("issue").getAsString().replace("-", ""));
        item.addProperty("issueDate", campaign.get("issue").getAsString() + "T00:00:00");
        JsonObject owner = new JsonObject();
        owner.addProperty("nickname", campaign.get("owner").getAsString());
        JsonObject user = new JsonObject();
        user.addProperty("claimed", false);
        user.addProperty("hasAccess", false);
        user.addProperty("canShare", true);
        JsonObject offer = new JsonObject();
        offer.addProperty("logoImageId", "gifts-images/" + campaign.get("campaignId").getAsString());
        offer.addProperty("text", campaign.get("text").getAsString());
        JsonObject claims = new JsonObject();
        claims.addProperty("remaining", campaign.get("copies").getAsInt());
        JsonObject answer = new JsonObject();
        answer.addProperty("campaignId", campaign.get("campaignId").getAsString());
        answer.add("giftItem", item);
        answer.add("owner", owner);
        answer.add("user", user);
        answer.add("offer", offer);
        answer.add("claims", claims);
        answer.addProperty("status", 40);
        return answer;
    }
}
