/*
 * Maps one JSON item to an IssueDateInfo holding its CID and, when present, its parsed issue date.
 */
package app.catalog;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Locale;

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import io.reactivex.rxjava3.functions.Function;
import account.payment.JsonUtils;

public final class IssueInfoMapper implements Function {
    public static final IssueInfoMapper INSTANCE = new IssueInfoMapper();

    @Override
    public final Object apply(Object it) {
        JsonObject itemJson = ((JsonElement) it).getAsJsonObject();
        IssueDateInfo issueInfo = new IssueDateInfo();
        JsonUtils.getLong(itemJson, "ArticleNumber");
        issueInfo.cid = JsonUtils.getString(itemJson, "CID");
        String issueDate = JsonUtils.getString(itemJson, "IssueDate");
        // Empty or missing dates, and dates that fail to parse, leave issueDate unset instead of
        // failing the map step.
        if (!TextUtils.isEmpty(issueDate)) {
            try {
                // A new formatter per call avoids sharing SimpleDateFormat, which is not
                // thread-safe; it parses in the default time zone.
                issueInfo.issueDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(issueDate);
            } catch (Throwable ignored) {

            }
        }

        return issueInfo;
    }
}
