/*
 * Builds and runs the get-issues request for one publication on one date. fetchIssues assembles an
 * XML-fragment body from its arguments, from the data source's store flag and, when the service
 * asks for it, from the device identifiers. It then runs the request through DqRequests.execute on
 * the data source's client and maps the reply with IssuesResponseMapper. Downstream work is moved
 * to the computation scheduler. A ForceUpdatingIds flag in the BranchAnalytics preferences is read
 * on each call that sends ids, and it is reset once it has been used.
 */
package app.account;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.Triple;

import network.DqRequests;
import app.lorlavia.DqRequest;
import datasource.DqDataSource;
import app.xmlparse.ResponseMapper;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class IssueFetcher {

    public final ResponseMapper sessionStore;
    /**
     * Supplies the client, the context, the device info and the store flag that each request draws
     * on.
     */
    public final DqDataSource appConfig;

    public IssueFetcher(DqDataSource appConfig, ResponseMapper sessionStore) {
        this.appConfig = appConfig;
        this.sessionStore = sessionStore;
    }

    /**
     * The date is formatted as yyyy-MM-dd with the US locale, so the digits stay ASCII whatever
     * the device locale is. Example: with cid "abc", supplements false and cache true, the body
     * starts with <CID>abc</CID>, then the issueDate element, then
     * <skip-message-queue>1</skip-message-queue>. With both flags false, neither option element is
     * added.
     */
    public final Single<GetIssuesResponse> fetchIssues(String cid, Date date, boolean supplements, Service service, Triple fragmentManager, boolean cache) {
        Intrinsics.checkNotNullParameter(cid, "cid");
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(service, "service");
        DqDataSource api = this.appConfig;
        Objects.requireNonNull(api);
        // Supplements and skip-message-queue are mutually exclusive in the request body
        String body = "<CID>" + cid + "</CID>" + "<issueDate>" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date) + "</issueDate>"
                + (supplements ? "<include-supplements>1</include-supplements>" : (cache ? "<skip-message-queue>1</skip-message-queue>" : ""));
        // This element is added after the option elements and before any device ids, so the
        // element order is fixed for every request.
        if (api.isGoogleStore) {
            body = body + "<google-store>1</google-store>";
        }
        if (service.shouldSendDeviceIds()) {
            body = body + "<advertising-id>" + api.deviceInfo.advertisingId + "</advertising-id>"
                    + "<vendor-id>" + api.deviceInfo.vendorId + "</vendor-id>";
            SharedPreferences sharedPreferences = api.context.getSharedPreferences("BranchAnalytics", Context.MODE_PRIVATE);
            // The flag works once. It is cleared with apply(), an asynchronous write, right after
            // it is read, so only the next request that sends ids carries force-update-ids.
            if (sharedPreferences.getBoolean("ForceUpdatingIds", false)) {
                body = body + "<force-update-ids>1</force-update-ids>";
                sharedPreferences.edit().putBoolean("ForceUpdatingIds", false).apply();
            }
        }
        DqRequest request = new DqRequest(service.getActivation(), "get-issues", body, false, false, 24);
        // The mapper gets this fetcher, the requested date, the service and both flags, with null
        // in its third slot. observeOn runs the mapped result's consumers on computation threads.
        return DqRequests.execute(api.client, request).map(new IssuesResponseMapper<>(this, date, null, service, supplements, cache)).observeOn(Schedulers.computation());
    }
}
