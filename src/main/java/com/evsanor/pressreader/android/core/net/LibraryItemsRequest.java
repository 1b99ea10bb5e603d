package com.evsanor.pressreader.android.core.net;

import android.text.TextUtils;

import app.db.IssueDb;
import app.di2.ServiceLocator;
import app.library.sync.StatsUpdateStartListener;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Sends the service the open times of its library items that are not reported yet, one item
 * element per issue with the certificate guid the service gave it at download. The service answers
 * each item with its guid and a status; status "1" marks the issue's statistics reported
 * (StatsUpdateStartListener).
 */
public final class LibraryItemsRequest {

    private LibraryItemsRequest() {
    }

    public static void send(Service service, List items) throws Exception {
        Map<UUID, String> issueIdsByGuid = new HashMap<>();
        StringBuilder body = new StringBuilder("<items>");
        for (Object entry : items) {
            LibraryItem item = (LibraryItem) entry;
            String openTime = IssueDb.getUnreportedStats(item.issueId);
            // An item with no certificate was never downloaded from the service.
            if (openTime == null || TextUtils.isEmpty(item.guid)) {
                continue;
            }
            UUID guid = UUID.fromString(item.guid);
            issueIdsByGuid.put(guid, item.issueId);
            body.append("<item guid=\"").append(guid).append("\" issue-id=\"").append(TextUtils.htmlEncode(item.issueId))
                    .append("\" open-time=\"").append(TextUtils.htmlEncode(openTime)).append("\"/>");
        }
        if (issueIdsByGuid.isEmpty()) {
            return;
        }
        body.append("</items>");
        XmlRequest request = new XmlRequest("library-items", false, false);
        request.root.getChild("items").getChild("item")
                .setStartElementListener(new StatsUpdateStartListener(ServiceLocator.getInstance().getLibraryProvider(), issueIdsByGuid));
        request.body = body.toString();
        request.execute(service);
    }
}
