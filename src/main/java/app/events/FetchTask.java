/*
 * Runs one of several background jobs chosen by the integer kind that each constructor fixes
 * together with its payload, and call() casts the payload back to the type that kind expects. The
 * jobs are: a get-issues XML order request built from an order helper's state, a get-titles
 * request, a generic REST call over HttpURLConnection that yields parsed JSON, building a search
 * feed's item list, reading and parsing a JSON file from app-private storage, and two delegations
 * to static helpers. Kind 6 has no case label and is served by the default branch. Several
 * branches do blocking network I/O or sleep, so call() belongs on a worker thread, and each branch
 * reports failure by throwing out of call().
 */
package app.events;

import app.catalog.AttributesMapListener;
import app.catalog.IapProductListener;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.text.TextUtils;

import kotlin.Triple;

import bo.app.p3_2;

import com.appboy.Appboy;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.net.DateFormats;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.evsanor.pressreader.android.core.net.XmlRequest;
import com.evsanor.pressreader.android.core.net.exception.IssueBuyingRequiredException;
import com.evsanor.pressreader.android.core.net.exception.JsonException;
import com.evsanor.pressreader.android.core.purchase.BundleProduct;

import app.core.NetworkUtils;
import app.core.OrderHelper;

import app.homefeed.SearchFeed;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import app.feeditems.EndOfResultsFeedItem;
import app.feeditems.ProgressItem;
import feed.ArticleItem;

import app.account.tasks.XmlListParser;

import app.reading2.Article;
import app.reading2.ElementAttributeReader;

import app.di2.ServiceLocator;

import catalog.TitlesRequest;

import streams.StreamUtils;

import kotlin.text.Charsets;

import logging.Logger2;

public final class FetchTask implements Callable {

    /**
     * Only the constructors set kind and payload, and each constructor pairs one kind with one
     * payload type, so the casts in call() line up with the kind.
     */
    public final int kind;
    public final Object payload;

    public FetchTask(p3_2 p3) {
        kind = 0;
        payload = p3;
    }

    @Override
    public final Object call() throws Exception {
        switch (kind) {
            case 0:
                // Kind 0 passes the payload straight to a static helper and returns its result
                // unchanged.
                return p3_2.a((p3_2)payload);
            case 1:
                return Appboy.a((Appboy)payload);
            case 2:
                OrderHelper _this = (OrderHelper)payload;
                OrderHelper.OrderState state = _this.state;
                // Without an issue date there is nothing to request, so the order job returns null
                // instead of a response object.
                if(state.issueDate == null) {
                    return null;
                } else {
                    String cid = state.cid;
                    Date issueDate = state.issueDate.issueDate;
                    boolean includeSupplements = state.includeSupplements;
                    Service service = state.service;
                    // As used below, this Triple carries the SKU in its first slot, the purchase
                    // token in its second and an optional user id in its third.
                    Triple iapUtils = _this.fragmentManager;
                    boolean skipMessageQueue = state.skipMessageQueue;
                    HashMap<java.lang.String,java.lang.String> issueData = new HashMap<String, String>();
                    String googleReceipt = null;
                    String googlePurchaseToken = null;
                    // The body is built as concatenated XML fragments with values inserted as-is;
                    // for CID "abc" with supplements it starts
                    // "<CID>abc</CID><issueDate>…</issueDate><include-supplements>1</include-supplements>".
                    String requestBody = "<CID>" + cid + "</CID>";
                    requestBody += "<issueDate>" + DateFormats.issueDateFormat().format(issueDate) + "</issueDate>";
                    requestBody += includeSupplements ? "<include-supplements>1</include-supplements>" : "";

                    // Store fragments are sent only when the Google store is enabled in settings;
                    // sku and token go out only when both are non-null, and userid only when the
                    // third slot is non-empty.
                    if(ServiceLocator.getInstance().getAppSettings().store.googleEnabled) {
                        requestBody += "<google-store>1</google-store>";
                        if(iapUtils != null) {
                            googleReceipt = (String)iapUtils.getFirst();
                            googlePurchaseToken = (String)iapUtils.getSecond();
                            if(googleReceipt != null && googlePurchaseToken != null) {
                                requestBody += String.format("<sku>%s</sku>", googleReceipt);
                                requestBody += String.format("<token>%s</token>", googlePurchaseToken);
                                if(!TextUtils.isEmpty((String)iapUtils.getThird()))
                                    requestBody += String.format("<userid>%s</userid>", (String)iapUtils.getThird());
                            }
                        }
                    }

                    if(skipMessageQueue)
                        requestBody += "<skip-message-queue>1</skip-message-queue>";

                    // Device ids are added only for services that ask for them; the force-update
                    // flag is one-shot, read and then cleared with apply(), so the next request
                    // omits it.
                    if(service.needsDeviceIds()) {
                        requestBody = requestBody + "<advertising-id>" + ServiceLocator.getInstance().generalInfo.advertisingId + "</advertising-id>";
                        requestBody = requestBody + "<vendor-id>" + ServiceLocator.getInstance().generalInfo.vendorId + "</vendor-id>";

                        SharedPreferences sharedPreferences = ServiceLocator.getInstance().applicationContext.getSharedPreferences("BranchAnalytics", Context.MODE_PRIVATE);
                        if(sharedPreferences.getBoolean("ForceUpdatingIds", false)) {
                            requestBody = requestBody + "<force-update-ids>1</force-update-ids>";
                            sharedPreferences.edit().putBoolean("ForceUpdatingIds", false).apply();
                        }
                    }

                    // The listeners must be attached before execute(), because parsing happens
                    // during execute() and fills issueData, productIds and bundleProducts as
                    // elements arrive. The issue listener and the external-service listener are
                    // both given the same issueData map.
                    XmlRequest xmlRequest = new XmlRequest("get-issues", false, false);
                    xmlRequest.body = requestBody;
                    xmlRequest.root.getChild("issue").setStartElementListener(new AttributesMapListener(issueData));
                    final LinkedList productIds = new LinkedList<>();
                    final List<BundleProduct> bundleProducts = new LinkedList<BundleProduct>();
                    xmlRequest.root.getChild("products").getChild("product-id").setStartElementListener(new IapProductListener(issueDate, productIds));
                    xmlRequest.root.getChild("internal-bundle-products").getChild("bundle").setStartElementListener(new XmlListParser(bundleProducts, 1));
                    xmlRequest.root.getChild("external-service").setStartElementListener(new ElementAttributeReader(issueData));
                    // Runs the request against the order's service with 30000 as the timeout
                    // argument; any failure propagates out of call().
                    xmlRequest.execute(service, null, 30000);
                    // Product ids are handed on only when at least one was parsed and neither a
                    // receipt nor a token was sent: two ids with no Google purchase pass the list,
                    // while a sent token makes it null.
                    final GetIssuesResponse result = new GetIssuesResponse(issueData, productIds.size() <= 0 || googleReceipt != null || googlePurchaseToken != null ? null : productIds, bundleProducts, service, includeSupplements, skipMessageQueue);
                    result.downloadable = _this.cancelled;
                    // A "result" of "0" takes the success path: the library is refreshed while
                    // holding the myLibrary lock, and the matching item's in-progress and queued
                    // flags are cleared.
                    if ("0".equals(issueData.get("result"))) {
                        synchronized ((_this.myLibrary)) {
                            _this.myLibrary.updateService(_this.state.service, false);
                        }
                        final LibraryItem queue = (_this.myLibrary).findItem(_this.state.cid, _this.state.issueDate.issueDate);
                        if (queue != null) {
                            queue.inProgress = false;
                            queue.queued = false;
                        }
                        // Wait up to 5 seconds for the library item to become ready
                        final long timeout = 5000L;
                        long differenceBetweenCalls = timeout;
                        // Polls every 250 ms, so at most 20 sleeps fit into 5000 ms. It exits
                        // early if the thread is interrupted, no item was found, or the item
                        // becomes ready. An interrupt during sleep throws InterruptedException out
                        // of call().
                        while ((!Thread.currentThread().isInterrupted()) && (queue != null && (!queue.isReady())) && (0 < differenceBetweenCalls)) {
                            Thread.sleep(250L);
                            differenceBetweenCalls -= 250L;
                        }
                        return result;
                    } else {

                        // On any other result the catalog title is attached as "issue-title", or
                        // an empty string when the publication is unknown, so issueData always has
                        // that key on this path.
                        Publication publication = (_this.newspaperRepository).findPublication(_this.state.cid);
                        result.issueData.put("issue-title", publication != null ? publication.title : "");
                        return result;
                    }
                }
            case 3:
                TitlesRequest tr = (TitlesRequest)payload;
                // Asks for titles by the request's ids against the current service and returns
                // whatever response execute() stored.
                XmlRequest request = new XmlRequest("get-titles", false, true);
                request.setIds(tr.ids);
                request.execute(ServiceLocator.getInstance().getCurrentService());
                return request.response;
            case 4:
                ServiceRequest request1 = (ServiceRequest)payload;
                // Tags this thread's socket traffic with 2 so TrafficStats attributes it to that
                // tag.
                TrafficStats.setThreadStatsTag(2);
                // Clearing error and headersSet lets a reused request object start fresh instead
                // of rethrowing an earlier failure.
                request1.error = null;
                request1.headersSet = false;
                JsonElement json = null;
                // With no network, no connection is opened; the IOException stored here is thrown
                // at the end of this branch.
                if(!NetworkUtils.isNetworkConnected()) {
                    request1.error = new IOException("No network connection");
                } else {

                    String url = request1.getUrl();
                    // An empty URL skips the call entirely, leaving error null, so the branch
                    // returns JsonNull.
                    if(!TextUtils.isEmpty(url)) {
                        URL requestUrl = null;
                        HttpURLConnection connection = null;
                        try {
                            requestUrl = new URL(url);
                            connection = (HttpURLConnection)requestUrl.openConnection();

                            // Connect gives up after 5 s, and each read waits up to 60 s.
                            connection.setConnectTimeout(5000);
                            connection.setReadTimeout(60000);

                            // Headers, method, signature and body have to be written before
                            // getResponseCode(), which sends the request; setting them afterwards
                            // would fail.
                            if(!request1.headersSet) {
                                connection.setRequestProperty("User-Agent", ServiceLocator.getInstance().generalInfo.userAgent);
                                connection.setRequestProperty("Accept-Language", ServiceRequest.acceptLanguage(Locale.getDefault()));
                                connection.setRequestMethod(request1.httpMethod);
                                if(request1.signed) {
                                    request1.sign(connection);
                                }
                                // A body is sent only when non-empty, encoded as UTF-8 under the
                                // request's content type; closing the writer flushes it to the
                                // connection.
                                if(!TextUtils.isEmpty(request1.body)) {
                                    connection.setRequestProperty("Content-Type", request1.contentType);
                                    OutputStream os = connection.getOutputStream();
                                    OutputStreamWriter out = new OutputStreamWriter(os, Charsets.UTF_8);
                                    out.write(request1.body);
                                    out.close();
                                    os.close();
                                }
                            }
                            Logger2.debug("REST API", request1.logName + " [RQ]:\n " + request1.httpMethod + " " + requestUrl + "\n" + request1.body);
                            request1.headersSet = true;


                            long startTime = System.currentTimeMillis();
                            // Sends the request and blocks until the status line arrives.
                            int responseCode = connection.getResponseCode();
                            if (responseCode >= 200 && responseCode < 300) {
                                // Only 200 parses a body; any other 2xx status, for example 204,
                                // is only logged and leaves json null, so the caller gets
                                // JsonNull.
                                if (responseCode == 200) {
                                    try (InputStreamReader reader = new InputStreamReader(connection.getInputStream())) {
                                        JsonParser parser = new JsonParser();
                                        JsonElement jsonElement = parser.parse(reader);
                                        Logger2.debug("REST API", request1.logName + " [RS]: Code:" + responseCode + "(ws:" + connection.getHeaderFields().get("ws") + "), " + (System.currentTimeMillis() - startTime) + "ms\n" + jsonElement.toString());
                                        // Content-proxy URLs wrap the payload as {Status, Data}:
                                        // on "success" Data replaces the whole element. Otherwise
                                        // StatusText chooses the error: "SubscriptionRequired"
                                        // gives IssueBuyingRequiredException, "Timeout" gives
                                        // RuntimeException("Timeout"), and a missing StatusText
                                        // uses Data's JSON text as the message.
                                        if (url.contains("useContentProxy") && jsonElement.isJsonObject()) {
                                            JsonObject body = jsonElement.getAsJsonObject();
                                            String status = body.get("Status").getAsString();
                                            JsonElement data = body.get("Data");
                                            if (!"success".equalsIgnoreCase(status)) {
                                                JsonObject jsonObject = data.getAsJsonObject();
                                                Exception exception;
                                                if (jsonObject.get("StatusText") != null) {
                                                    String statusText = jsonObject.get("StatusText").getAsString();
                                                    switch (statusText) {
                                                        case "IssueBuyingRequired":
                                                        case "SubscriptionNotValid":
                                                        case "SubscriptionRequired":
                                                            exception = new IssueBuyingRequiredException();
                                                            break;
                                                        default:
                                                            exception = new RuntimeException(statusText);
                                                    }
                                                } else {
                                                    exception = new RuntimeException(data.toString());
                                                }
                                                request1.error = exception;
                                            } else
                                                jsonElement = data;
                                        }
                                        // Set even when an error was recorded; the error is thrown
                                        // below, so the element is not returned in that case.
                                        json = jsonElement;
                                    }
                                } else {
                                    Logger2.debug("REST API", request1.logName + " [RS]: Code:" + responseCode + "(ws:" + connection.getHeaderFields().get("ws") + "), " + (System.currentTimeMillis() - startTime) + "ms");
                                }
                            } else if (responseCode == 404 && request1.allowNotFoundBody) {
                                String body = ServiceRequest.readBody(connection);
                                Logger2.debug("REST API", request1.logName + " [RS]: Code:" + responseCode + "(ws:" + connection.getHeaderFields().get("ws") + "), " + (System.currentTimeMillis() - startTime) + "ms\n Content: " + body);
                            } else {
                                // Any other status is read and stored as a JsonException carrying
                                // the response body.
                                String body = ServiceRequest.readBody(connection);
                                Logger2.warn("REST API", request1.logName + " [RS]: Code:" + responseCode + "(ws:" + connection.getHeaderFields().get("ws") + "), " + (System.currentTimeMillis() - startTime) + "ms\n Content: " + body);
                                request1.error = new JsonException(body);
                            }
                        } catch (Exception e) {
                            // URL, I/O and parse failures all end up here; json is cleared so
                            // nothing partial survives, and finally always releases the
                            // connection.
                            Logger2.error("REST API", e);
                            request1.error = e;
                            json = null;
                        } finally {
                            if (null != connection) {
                                connection.disconnect();
                            }
                        }
                    }
                }
                Exception error = request1.error;
                // Throwing here is how this branch reports failure; when run through an executor
                // the caller sees it wrapped in ExecutionException.
                if (error != null)
                    throw error;
                // Null is mapped to JsonNull, so this branch never returns null.
                return json == null ? JsonNull.INSTANCE : json;
            case 5:
                SearchFeed feed = (SearchFeed)payload;
                // The feed is flagged before fetching, so the flag stays set even if fetchArticles
                // throws.
                feed.exhausted = true;

                List<Article> featuredArticles = ServiceLocator.getInstance().getSubscriptionProvider().fetchArticles(feed.params);
                ArrayList result2 = new ArrayList<>(featuredArticles.size());
                // No articles gives a single ProgressItem. Otherwise each article becomes an
                // ArticleItem, followed by one EndOfResultsFeedItem, so three articles yield four
                // items.
                if (featuredArticles.isEmpty()) {
                    result2.add(new ProgressItem());
                } else {
                    for (Article article : featuredArticles) {
                        result2.add(new ArticleItem(article));
                    }
                    result2.add(new EndOfResultsFeedItem());
                }

                return result2;
            default:
                String filename = (String)payload;
                // Reached by kind 6. It reads the whole file from app-private storage and parses
                // it as JSON; a missing file makes openFileInput throw FileNotFoundException out
                // of call().
                String data = StreamUtils.readAll(ServiceLocator.getInstance().applicationContext.openFileInput(filename)).toString();
                return new JsonParser().parse(data);
        }
    }

    /**
     * Kind 6 has no case of its own in call(), so the default branch handles it.
     */
    public FetchTask(String filename) {
        kind = 6;
        payload = filename;
    }

    public FetchTask(Appboy context) {
        kind = 1;
        payload = context;
    }

    public FetchTask(ServiceRequest request) {
        kind = 4;
        payload = request;
    }

    public FetchTask(OrderHelper helper) {
        kind = 2;
        payload = helper;
    }

    public FetchTask(SearchFeed feed) {
        kind = 5;
        payload = feed;
    }

    public FetchTask(TitlesRequest titlesRequest) {
        kind = 3;
        payload = titlesRequest;
    }
}
