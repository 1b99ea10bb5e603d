package app.account;

import android.content.SharedPreferences;

import androidx.fragment.app.c0_2;

import app.config.ConfigHolder;
import app.lorlavia.DqRequest;
import app.issues.IssuesApi;
import app.session.SessionStore;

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

    public final SessionStore sessionStore;
    public final IssuesApi appConfig;

    public IssueFetcher(IssuesApi appConfig, SessionStore sessionStore) {
        this.appConfig = appConfig;
        this.sessionStore = sessionStore;
    }

    /**
     * Builds the get-issues request body for one title and date, then maps the response. cid, date
     * and service must be non-null; fragmentManager is not checked.
     */
    public final Single<GetIssuesResponse> fetchIssues(String cid, Date date, boolean supplements, Service service, c0_2 fragmentManager, boolean cache) {
        Intrinsics.checkNotNullParameter(cid, "cid");
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(service, "service");
        IssuesApi api = this.appConfig;
        Objects.requireNonNull(api);
        // Supplements and skip-message-queue are mutually exclusive in the request body
        String body = "<CID>" + cid + "</CID>" + "<issueDate>" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date) + "</issueDate>"
                + (supplements ? "<include-supplements>1</include-supplements>" : (cache ? "<skip-message-queue>1</skip-message-queue>" : ""));
        // Store and device-id tags are appended after the core fields, so they always follow CID,
        // issueDate and the optional flag tag.
        if (api.isGoogleStore) {
            body = body + "<google-store>1</google-store>";
        }
        if (service.shouldSendDeviceIds()) {
            body = body + "<advertising-id>" + api.deviceInfo.advertisingId + "</advertising-id>"
                    + "<vendor-id>" + api.deviceInfo.vendorId + "</vendor-id>";
            SharedPreferences sharedPreferences = api.context.getSharedPreferences("BranchAnalytics", 0);
            // The force-update flag is one-shot. It is cleared as soon as it is added, so only the
            // next request that sends device ids carries it.
            if (sharedPreferences.getBoolean("ForceUpdatingIds", false)) {
                body = body + "<force-update-ids>1</force-update-ids>";
                sharedPreferences.edit().putBoolean("ForceUpdatingIds", false).apply();
            }
        }
        // Only device-id requests read or clear the flag, so it persists until such a request is
        // made.
        DqRequest request = new DqRequest(service.getEndpoint(), "get-issues", body, false, false, 24);
        return ConfigHolder.execute(api.client, request, null, 0L, 6).map(new IssuesResponseMapper<>(this, date, null, service, supplements, cache)).observeOn(Schedulers.computation());
    }
}
