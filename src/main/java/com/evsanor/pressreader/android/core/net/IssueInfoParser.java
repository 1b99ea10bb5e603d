package com.evsanor.pressreader.android.core.net;

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;

import org.xml.sax.Attributes;

import app.core.ValueBox;

/**
 * Reads the attributes of an issue-date element (get-issue-dates answers
 * {@code <date cid="...">2024-01-31</date>}) into the IssueDateInfo that the holder carries; the
 * date itself comes from the element's text.
 */
public final class IssueInfoParser {

    private IssueInfoParser() {
    }

    public static void readIssueDateInfo(ValueBox holder, Attributes attributes) {
        IssueDateInfo info = (IssueDateInfo) holder.value;
        String cid = attributes.getValue("cid");
        if (cid != null) {
            info.cid = cid;
        }
    }
}
