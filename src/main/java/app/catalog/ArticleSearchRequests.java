/*
 * Builds and sends the article search call: a ServiceRequest to search/GetArticles against the
 * review provider's current service. Each filter is read from the JSONObject in params.secondary
 * and becomes a query parameter. Optional filters are added only when their value is non-empty.
 * The date filter uses either a named range or an explicit start/stop pair, and paging turns a
 * page index and page size into a row offset. The Single returned comes straight from
 * request.execute().
 */
package app.catalog;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.evsanor.pressreader.android.core.net.SortOrder;

import app.ads.adapter.DispatchHolder;
import app.di2.ServiceLocator;

import org.json.JSONObject;
import io.reactivex.rxjava3.core.Single;

public final class ArticleSearchRequests {
    /**
     * params.secondary must be a JSONObject, or every filter read throws ClassCastException;
     * sortBy picks the order, and limit and last drive paging.
     */
    public static final Single<JsonElement> buildArticleSearch(DispatchHolder params, int limit, int last,
            SortOrder sortBy) {
        ServiceRequest request = new ServiceRequest(ServiceLocator.getInstance().getReviewProvider().getCurrent(),
                "search/GetArticles");
        String query = params.getQuery();
        Uri.Builder uriBuilder = request.uriBuilder;
        String empty = "";
        uriBuilder.appendQueryParameter("SearchText", query == null ? "" : query);
        // optString with a fallback gives "ALL" when the key is missing, so SearchIn is always
        // sent.
        String searchIn = ((JSONObject) params.secondary).optString("in", "ALL");
        request.uriBuilder.appendQueryParameter("SearchIn", searchIn == null ? "" : searchIn);
        if (!TextUtils.isEmpty(((JSONObject) params.secondary).optString("author"))) {
            String author = ((JSONObject) params.secondary).optString("author");
            request.uriBuilder.appendQueryParameter("searchAuthor", author == null ? "" : author);
        }
        String languages = ((JSONObject) params.secondary).optString("languages");
        // Besides the empty check, the literal text "null" is also skipped, which is how optString
        // reports a JSON null value.
        if (!TextUtils.isEmpty(languages) && !"null".equals(languages)) {
            request.uriBuilder.appendQueryParameter("Languages", languages == null ? "" : languages);
        }
        if (!TextUtils.isEmpty(((JSONObject) params.secondary).optString("newspapers"))) {
            String newspapers = ((JSONObject) params.secondary).optString("newspapers");
            request.uriBuilder.appendQueryParameter("Newspapers", newspapers == null ? "" : newspapers);
        }
        if (!TextUtils.isEmpty(((JSONObject) params.secondary).optString("countries"))) {
            String countries = ((JSONObject) params.secondary).optString("countries");
            request.uriBuilder.appendQueryParameter("Countries", countries == null ? "" : countries);
        }
        // Without an explicit date span the named range is used
        if (TextUtils.isEmpty(((JSONObject) params.secondary).optString("start"))
                && TextUtils.isEmpty(((JSONObject) params.secondary).optString("stop"))) {
            String range = ((JSONObject) params.secondary).optString("date", "Anytime");
            request.uriBuilder.appendQueryParameter("Range", range == null ? "" : range);
        } else {
            // This branch runs when either bound is set, so both StartDate and StopDate are sent,
            // and a missing one goes out as an empty string.
            String start = ((JSONObject) params.secondary).optString("start");
            request.uriBuilder.appendQueryParameter("StartDate", start == null ? "" : start);
            String stop = ((JSONObject) params.secondary).optString("stop");
            request.uriBuilder.appendQueryParameter("StopDate", stop == null ? "" : stop);
        }
        if (!TextUtils.isEmpty(((JSONObject) params.secondary).optString("hideSimilar"))) {
            String hideSimilar = ((JSONObject) params.secondary).optString("hideSimilar");
            request.uriBuilder.appendQueryParameter("HideSame", hideSimilar == null ? "" : hideSimilar);
        }
        if (!TextUtils.isEmpty(((JSONObject) params.secondary).optString("hideSnippets"))) {
            String hideSnippets = ((JSONObject) params.secondary).optString("hideSnippets");
            request.uriBuilder.appendQueryParameter("HideSnippets", hideSnippets == null ? "" : hideSnippets);
        }
        // Any order other than Relevance, null included, is sent as Date.
        String orderBy = sortBy == SortOrder.Relevance ? "Relevance" : "Date";
        request.uriBuilder.appendQueryParameter("OrderBy", orderBy);
        // last is a page index: with limit 20 and last 2 the request asks for rows from offset 40
        // with PageSize 20, and last 0 starts at row 0.
        String rowNumber = String.valueOf(last * limit);
        request.uriBuilder.appendQueryParameter("RowNumber", rowNumber == null ? "" : rowNumber);
        String pageSize = String.valueOf(limit);
        request.uriBuilder.appendQueryParameter("PageSize", pageSize != null ? pageSize : empty);
        return request.execute();
    }
}
