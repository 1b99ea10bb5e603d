/*
 * Holds a static table from HTTP status code to reason phrase, filled once when the class loads.
 */
package com.evsanor.pressreader.android.core.net;

import android.util.SparseArray;

/** The reason phrases of the HTTP status codes the service answers with, by code. */
public final class NetworkHeaders {

    /**
     * A code that is not listed gives null from get(code), or the given fallback from get(code,
     * fallback). The map is public and mutable, so a put from any caller changes it for all
     * callers.
     */
    public static final SparseArray<String> names = new SparseArray<>();

    static {
        names.put(200, "OK");
        names.put(204, "No Content");
        names.put(301, "Moved Permanently");
        names.put(302, "Found");
        names.put(304, "Not Modified");
        names.put(400, "Bad Request");
        names.put(401, "Unauthorized");
        names.put(403, "Forbidden");
        names.put(404, "Not Found");
        names.put(409, "Conflict");
        names.put(429, "Too Many Requests");
        names.put(500, "Internal Server Error");
        names.put(502, "Bad Gateway");
        names.put(503, "Service Unavailable");
    }

    private NetworkHeaders() {
    }
}
