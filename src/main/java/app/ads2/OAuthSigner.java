/*
 * Builds an OAuth 1.0 Authorization header signed with HMAC-SHA1. The signature covers the URL's
 * query parameters, the given map and the oauth_* values. They are sorted by name, percent-encoded
 * and joined after the upper-cased method and base URL. The header is then assembled from a b_2
 * object built from the same inputs, plus the nonce, signature and timestamp computed here.
 * provide separately supplies a single-thread executor.
 */
package app.ads2;

import threads.ThreadFactories;

import android.util.Log;

import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.internal.oauth.b_2;

import app.Marker;
import bytes.ByteBlock;
import inject.ObjectProvider;
import net.UrlCodec;
import sdklog.LoggerRegistry;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class OAuthSigner implements Marker, ObjectProvider {
    public OAuthSigner(int unused) {
    }

    public String getAuthorizationHeader(TwitterAuthConfig twitterAuthConfig, TwitterAuthToken twitterAuthToken, String callback, String method, String url, Map<String, String> map) {
        b_2 oauthParams = new b_2(twitterAuthConfig, twitterAuthToken, callback, method, url, map);
        // The nonce joins the current nanoTime with a random non-negative long, and the same value
        // goes into both the signature and the header.
        String nonce = String.valueOf(System.nanoTime()) + String.valueOf(Math.abs(b_2.g.nextLong()));
        // OAuth timestamps are in seconds, so milliseconds are divided by 1000.
        String timestamp = Long.toString(System.currentTimeMillis() / 1000L);
        URI uri = URI.create(url);
        // A TreeMap keeps parameters sorted by name, which the signature base string requires.
        TreeMap<String, String> params = UrlCodec.parseQuery(uri.getRawQuery(), true);
        if (map != null) {
            // Entries from the map replace query parameters that have the same name.
            params.putAll(map);
        }
        if (callback != null) {
            params.put("oauth_callback", callback);
        }
        params.put("oauth_consumer_key", twitterAuthConfig.a);
        params.put("oauth_nonce", nonce);
        params.put("oauth_signature_method", "HMAC-SHA1");
        params.put("oauth_timestamp", timestamp);
        if (twitterAuthToken != null) {
            String tokenValue = twitterAuthToken.token;
            if (tokenValue != null) {
                params.put("oauth_token", tokenValue);
            }
        }
        params.put("oauth_version", "1.0");
        // Only scheme, host and path are used, so the query, fragment and any port are left out of
        // the base URL.
        String baseUrl = uri.getScheme() + "://" + uri.getHost() + uri.getPath();
        StringBuilder baseBuilder = new StringBuilder().append(method.toUpperCase(Locale.ENGLISH)).append('&')
                .append(UrlCodec.percentEncode(baseUrl)).append('&');
        StringBuilder paramsBuilder = new StringBuilder();
        int size = params.size();
        int index = 0;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Each name and value is encoded once on its own, then again as part of the whole
            // parameter string. That second pass is also why '=' and '&' are written directly as
            // %3D and %26.
            paramsBuilder.append(UrlCodec.percentEncode(UrlCodec.percentEncode(entry.getKey())));
            paramsBuilder.append("%3D");
            paramsBuilder.append(UrlCodec.percentEncode(UrlCodec.percentEncode(entry.getValue())));
            index++;
            if (index < size) {
                paramsBuilder.append("%26");
            }
        }
        String signatureBase = baseBuilder.append(paramsBuilder.toString()).toString();
        String signature;
        try {
            String signingKey = oauthParams.b();
            byte[] data = signatureBase.getBytes("UTF8");
            byte[] keyBytes = signingKey.getBytes("UTF8");
            SecretKeySpec spec = new SecretKeySpec(keyBytes, "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(spec);
            byte[] digest = mac.doFinal(data);
            int length = digest.length;
            // The 20-byte HMAC-SHA1 digest is Base64-encoded to form the signature.
            signature = ByteBlock.Companion.of(digest, 0, length).base64();
        } catch (InvalidKeyException e) {
            if (LoggerRegistry.get().isLoggable(6)) {
                Log.e("Twitter", "Failed to calculate signature", e);
            }
            signature = "";
        } catch (NoSuchAlgorithmException e) {
            if (LoggerRegistry.get().isLoggable(6)) {
                Log.e("Twitter", "Failed to calculate signature", e);
            }
            signature = "";
        } catch (UnsupportedEncodingException e) {
            if (LoggerRegistry.get().isLoggable(6)) {
                Log.e("Twitter", "Failed to calculate signature", e);
            }
            signature = "";
        }
        // Fields are appended in this fixed order; the callback and token values are passed even
        // when null.
        StringBuilder header = new StringBuilder("OAuth");
        oauthParams.a(header, "oauth_callback", oauthParams.c);
        oauthParams.a(header, "oauth_consumer_key", oauthParams.a.a);
        oauthParams.a(header, "oauth_nonce", nonce);
        oauthParams.a(header, "oauth_signature", signature);
        oauthParams.a(header, "oauth_signature_method", "HMAC-SHA1");
        oauthParams.a(header, "oauth_timestamp", timestamp);
        TwitterAuthToken authToken = oauthParams.b;
        oauthParams.a(header, "oauth_token", authToken != null ? authToken.token : null);
        oauthParams.a(header, "oauth_version", "1.0");
        // Drop the trailing separator
        return header.substring(0, header.length() - 1);
    }

    @Override
    public Object provide() {
        // Each call creates a new single-thread executor using the default thread factory.
        ExecutorService service = Executors.newSingleThreadExecutor(ThreadFactories.DEFAULT);
        Objects.requireNonNull(service, "Cannot return null from a non-@Nullable @Provides method");
        return service;
    }
}
