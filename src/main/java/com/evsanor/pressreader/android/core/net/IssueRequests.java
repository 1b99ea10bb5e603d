package com.evsanor.pressreader.android.core.net;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonElement;

import io.reactivex.rxjava3.core.Single;

/** Requests about one issue at the service's REST interface. */
public final class IssueRequests {

    private IssueRequests() {
    }

    /** The issue's entry ({@code v1/issues/<id>}): an object whose "issue" member is its id. */
    public static Single<JsonElement> requestIssue(Service service, String issueId) {
        return new ServiceRequest(service, "v1/issues/" + issueId).execute();
    }
}
