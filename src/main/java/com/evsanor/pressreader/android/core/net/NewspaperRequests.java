package com.evsanor.pressreader.android.core.net;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonElement;

import io.reactivex.rxjava3.core.Single;

/** Requests about the newspaper an issue or a page set comes from. */
public final class NewspaperRequests {

    private NewspaperRequests() {
    }

    /**
     * The newspaper with this cid at the catalog ({@code catalog/publications/<cid>}): its
     * "Newspaper" object names it (Cid, Name, IsRightToLeft, and its Mastheads when known).
     */
    public static Single<JsonElement> loadNewspaper(Service service, String cid) {
        return new ServiceRequest(service, "catalog/publications/" + cid).get();
    }
}
