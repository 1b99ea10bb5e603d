package com.evsanor.pressreader.android.core.net;

import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Publication;
import xml.XmlNode;

import java.util.Collections;
import java.util.NoSuchElementException;

import app.reading2.Issue;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** Loads what a card needs to know about an issue from the service. */
public final class IssueApi {

    private IssueApi() {
    }

    /**
     * The publication of the issue (its cid is the id's first four characters), as the service
     * lists it (get-titles for that cid): its cid, title and whether only subscribers may read it.
     * Errors with NoSuchElementException when the service does not list it.
     */
    public static Single<Publication> fetchIssue(final Service service, final String issueId) {
        return Single.fromCallable(() -> {
            String cid = Issue.getCid(issueId);
            XmlRequest request = new XmlRequest("get-titles", false, true);
            request.setIds(Collections.singletonList(cid));
            request.execute(service);
            XmlNode titles = request.response != null ? request.response.getChild("titles") : null;
            if (titles != null) {
                for (XmlNode node : titles.children) {
                    if (cid.equalsIgnoreCase(node.attributes.get("cid"))) {
                        Publication publication = new Publication();
                        publication.cid = node.attributes.get("cid");
                        publication.id = publication.cid;
                        publication.title = node.attributes.get("title");
                        publication.subscriptionOnly = "1".equals(node.attributes.get("subscription-only"));
                        publication.service = service;
                        publication.serviceName = service != null ? service.getName() : null;
                        return publication;
                    }
                }
            }
            throw new NoSuchElementException(TextUtils.isEmpty(cid) ? issueId : cid);
        }).subscribeOn(Schedulers.io());
    }
}
