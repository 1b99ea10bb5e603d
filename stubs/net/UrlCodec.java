package net;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.TreeMap;

/**
 * Stand-in for the Twitter Kit SDK's URL utilities (not served by Maven Central): the query
 * parameters of a URL in key order, and the RFC 3986 percent-encoding that OAuth 1.0a signs with.
 */
public final class UrlCodec {

    private UrlCodec() {
    }

    /** The parameters of a raw query ("a=1&b=2"), sorted by key; decoded when decode is set. */
    public static TreeMap<String, String> parseQuery(String rawQuery, boolean decode) {
        TreeMap<String, String> params = new TreeMap<>();
        if (rawQuery == null) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode ? urlDecode(key) : key, decode ? urlDecode(value) : value);
        }
        return params;
    }

    /** Percent-encodes as RFC 3986 wants it: spaces as %20, '*' as %2A, '~' left as is. */
    public static String percentEncode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    private static String urlDecode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
