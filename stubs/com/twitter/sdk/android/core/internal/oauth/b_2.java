package com.twitter.sdk.android.core.internal.oauth;

import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Map;

/**
 * Stand-in for the Twitter Kit SDK's OAuth 1.0a request parameters (obfuscated name): the signing key and
 * the header's key="value", entries.
 */
public class b_2 {

    public static final SecureRandom g = new SecureRandom();

    public final TwitterAuthConfig a;
    public final TwitterAuthToken b;
    public final String c;

    public b_2(TwitterAuthConfig authConfig, TwitterAuthToken authToken, String callback, String method, String url,
            Map<String, String> postParams) {
        this.a = authConfig;
        this.b = authToken;
        this.c = callback;
    }

    /** Appends ' key="value",' (both percent-encoded); a null value adds nothing. */
    public void a(StringBuilder header, String key, String value) {
        if (value != null) {
            header.append(' ').append(percentEncode(key)).append("=\"").append(percentEncode(value)).append("\",");
        }
    }

    /** The HMAC-SHA1 key: the encoded consumer secret, '&', then the encoded token secret, if any. */
    public String b() {
        String tokenSecret = b != null ? b.secret : null;
        return percentEncode(a.b) + '&' + percentEncode(tokenSecret);
    }

    /** RFC 3986 percent-encoding, as OAuth 1.0a wants it: null gives "". */
    private static String percentEncode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
