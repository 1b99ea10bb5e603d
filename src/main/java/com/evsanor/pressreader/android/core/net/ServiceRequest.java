package com.evsanor.pressreader.android.core.net;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.exception.IssueBuyingRequiredException;
import com.evsanor.pressreader.android.core.net.exception.JsonException;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import io.reactivex.rxjava3.core.Single;

/**
 * One call to a REST path of a service: the path is resolved against the service's address (or
 * the base address given), query parameters go through uriBuilder, and the reply is JSON.
 *
 * get, post, put and delete send with that method; execute sends with httpMethod, which is POST
 * once a body is set and GET otherwise. Each returns a Single that runs the call when subscribed
 * and emits the reply (JsonNull for an empty one) or fails with the error.
 *
 * Replies of content proxy calls (useContentProxy in the query) come as {Status, Data}: Data is the
 * result on success, else the call fails with IssueBuyingRequiredException for the paywall
 * statuses and a RuntimeException with the status text otherwise. An HTTP error fails with a
 * JsonException that carries the error body.
 */
public class ServiceRequest {

    private static final String TAG = "REST API";

    public final Service service;
    public final Uri.Builder uriBuilder;
    public String httpMethod = "GET";
    public String body;
    public String contentType = "application/json; charset=UTF-8";
    // Sends the service's credentials with the call.
    public boolean signed;
    public boolean useCache = true;
    // Asks the server for a fresh answer rather than a cached one.
    public boolean refresh;
    // False drops the useContentProxy parameter from the address.
    public boolean useContentProxy = true;
    // A 404 is then an empty answer, not an error.
    public boolean allowNotFoundBody;
    public String logName;
    // True once method, headers and body have been written for this request.
    public boolean headersSet;
    public Exception error;

    private String url;

    public ServiceRequest(Service service, String path) {
        this(null, service, path);
    }

    public ServiceRequest(String baseUrl, Service service, String path) {
        this.service = service;
        this.logName = path;
        this.signed = service != null;
        String base = baseUrl != null ? baseUrl : service != null ? service.getUrl() : null;
        if (base == null || path.startsWith("http://") || path.startsWith("https://")) {
            uriBuilder = Uri.parse(path).buildUpon();
        } else {
            uriBuilder = Uri.parse(base.endsWith("/") ? base + path : base + "/" + path).buildUpon();
        }
    }

    public void setBody(JsonElement json) {
        body = json == null ? null : json.toString();
        contentType = "application/json; charset=UTF-8";
        if (body != null && "GET".equals(httpMethod)) {
            httpMethod = "POST";
        }
    }

    public void addParameter(String key, String value) {
        uriBuilder.appendQueryParameter(key, value == null ? "" : value);
    }

    /**
     * Replaces the address built from the service and path; the query parameters still apply.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The full address the call goes to, with its query.
     */
    public String getUrl() {
        Uri built = uriBuilder.build();
        if (!useContentProxy && built.getQueryParameter("useContentProxy") != null) {
            Uri.Builder copy = built.buildUpon().clearQuery();
            for (String name : built.getQueryParameterNames()) {
                if (!"useContentProxy".equals(name)) {
                    for (String value : built.getQueryParameters(name)) {
                        copy.appendQueryParameter(name, value);
                    }
                }
            }
            built = copy.build();
        }
        if (url == null) {
            return built.toString();
        }
        String query = built.getEncodedQuery();
        return TextUtils.isEmpty(query) ? url : url + (url.contains("?") ? "&" : "?") + query;
    }

    public Single<JsonElement> execute() {
        if (body != null && "GET".equals(httpMethod)) {
            httpMethod = "POST";
        }
        return Single.fromCallable(this::call);
    }

    public Single<JsonElement> get() {
        return withMethod("GET");
    }

    public Single<JsonElement> post() {
        return withMethod("POST");
    }

    public Single<JsonElement> put() {
        return withMethod("PUT");
    }

    public Single<JsonElement> delete() {
        return withMethod("DELETE");
    }

    private Single<JsonElement> withMethod(String method) {
        httpMethod = method;
        return Single.fromCallable(this::call);
    }

    /**
     * Adds the service's credentials to the connection.
     */
    public void sign(HttpURLConnection connection) {
        if (service != null && !TextUtils.isEmpty(service.activationNumber)) {
            connection.setRequestProperty("Authorization", "Activation " + service.activationNumber);
        }
    }

    /**
     * Accept-Language value of locale, such as "en-US,en".
     */
    public static String acceptLanguage(Locale locale) {
        String language = locale.getLanguage();
        String country = locale.getCountry();
        return TextUtils.isEmpty(country) ? language : language + "-" + country + "," + language;
    }

    /**
     * The error body of a failed call, or "" when there is none.
     */
    public static String readBody(HttpURLConnection connection) {
        try {
            InputStream in = connection.getErrorStream();
            if (in == null) {
                return "";
            }
            try (InputStream stream = in) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = stream.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            return "";
        }
    }

    private JsonElement call() throws Exception {
        error = null;
        headersSet = false;
        JsonElement json = null;
        String address = getUrl();
        if (!TextUtils.isEmpty(address)) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(address).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(60000);
                connection.setUseCaches(useCache);
                if (!headersSet) {
                    connection.setRequestProperty("Accept-Language", acceptLanguage(Locale.getDefault()));
                    if (refresh) {
                        connection.setRequestProperty("Cache-Control", "no-cache");
                    }
                    connection.setRequestMethod(httpMethod);
                    if (signed) {
                        sign(connection);
                    }
                    if (!TextUtils.isEmpty(body)) {
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", contentType);
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(body.getBytes(StandardCharsets.UTF_8));
                        }
                    }
                }
                headersSet = true;
                int code = connection.getResponseCode();
                if (code == 200 || code == 201) {
                    try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                        JsonElement element = JsonParser.parseReader(reader);
                        if (address.contains("useContentProxy") && element.isJsonObject()) {
                            element = unwrapProxy(element.getAsJsonObject());
                        }
                        json = element;
                    }
                } else if (code < 200 || code >= 300) {
                    String text = readBody(connection);
                    if (!(code == 404 && allowNotFoundBody)) {
                        Log.w(TAG, logName + " [RS]: Code:" + code + "\n Content: " + text);
                        error = new JsonException(text);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, logName + " failed", e);
                error = e;
                json = null;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        if (error != null) {
            throw error;
        }
        return json == null ? JsonNull.INSTANCE : json;
    }

    private JsonElement unwrapProxy(JsonObject reply) {
        JsonElement data = reply.get("Data");
        JsonElement status = reply.get("Status");
        if (status != null && "success".equalsIgnoreCase(status.getAsString())) {
            return data;
        }
        JsonElement statusText = data != null && data.isJsonObject() ? data.getAsJsonObject().get("StatusText") : null;
        if (statusText == null) {
            error = new RuntimeException(String.valueOf(data));
        } else {
            switch (statusText.getAsString()) {
                case "IssueBuyingRequired":
                case "SubscriptionNotValid":
                case "SubscriptionRequired":
                    error = new IssueBuyingRequiredException();
                    break;
                default:
                    error = new RuntimeException(statusText.getAsString());
            }
        }
        return data;
    }
}
