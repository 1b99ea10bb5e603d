package com.evsanor.pressreader.android.core.net

import app.di2.ServiceLocator
import app.search.model.SearchHistoryItem
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.exception.ResponseException
import io.reactivex.rxjava3.core.Single

/** The search screen's calls to the content service: its reachability and the recent searches. */
object SearchService {

    /**
     * True when the service answers a ping; an error answer still counts as reachable, as in
     * ConnectivityChecker.ping. No service gives false.
     */
    @JvmStatic
    fun checkService(service: Service?): Single<Boolean> = Single.fromCallable {
        if (service == null) {
            false
        } else {
            val request = XmlRequest("ping", false, false)
            request.includeAuthentication = false
            request.reportErrors = false
            try {
                request.execute(service)
                true
            } catch (e: ResponseException) {
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }

    /**
     * The suggestions for a typed query: the recent searches of the current service's user that
     * start with it, at most limit of them.
     */
    @JvmStatic
    fun search(query: String, limit: Int): Single<List<SearchHistoryItem>> =
        getSearchHistory(query, ServiceLocator.getInstance().getReviewProvider().getCurrent(), limit)

    /**
     * The recent searches of the service's user starting with query (all of them for ""), at most
     * limit entries, newest first. Each entry is a string or an object with a "text" field.
     */
    @JvmStatic
    fun getSearchHistory(query: String, service: Service?, limit: Int): Single<List<SearchHistoryItem>> {
        val request = ServiceRequest(service, "search/history")
        request.uriBuilder.appendQueryParameter("Query", query)
        request.uriBuilder.appendQueryParameter("Limit", limit.toString())
        return request.execute().map { response ->
            val items = if (response.isJsonObject && response.asJsonObject.has("Items")) {
                response.asJsonObject.get("Items")
            } else {
                response
            }
            val result = ArrayList<SearchHistoryItem>()
            if (items.isJsonArray) {
                for (item in items.asJsonArray) {
                    val text = if (item.isJsonObject) item.asJsonObject.get("text")?.asString else item.asString
                    if (!text.isNullOrEmpty() && result.size < limit) {
                        result.add(SearchHistoryItem(text))
                    }
                }
            }
            result
        }
    }
}
