/*
 * Keeps up to ten responses in memory, keyed by a CRC32 checksum of the request's endpoint, body
 * and activation text. Each entry pairs a response with an expiry time. Callers build the key with
 * buildCacheKey and use the public entries map directly; nothing in this class compares expiryTime
 * with a clock.
 */
package app.cache;

import android.util.LruCache;

import app.lorlavia.DqActivation;
import app.lorlavia.DqRequest;
import app.lorlavia.DqResponse;
import kotlin.jvm.internal.Intrinsics;
import app.util.FileUtil;

public final class ResponseCache {

    public final LruCache<String, CacheEntry> entries;
    public ResponseCache() {
        // LruCache counts each entry as one unit unless sizeOf is overridden, so putting an
        // eleventh key evicts the least recently used one.
        this.entries = new LruCache<String, CacheEntry>(10);
    }

    public final String buildCacheKey(DqRequest request) {
        // Starting from "" turns each part into string concatenation, so a null endpoint or body
        // becomes the text "null"; endpoint "a" with a null body gives "anull".
        String props = "" + request.endpoint + request.requestBody;
        DqActivation service = request.activation;
        String serviceProps = service != null ? service.toString() : null;
        props = props + serviceProps;
        // Requests with the same endpoint, body and activation text always get the same key.
        String key = FileUtil.computeCRC32(props);
        Intrinsics.checkNotNullExpressionValue(key, "FileUtil.computeCRC32(re\u2026uest.service?.toString())");
        return key;
    }

    public static final class CacheEntry {

        public final DqResponse response;

        public final long expiryTime;

        public CacheEntry(DqResponse response, long expiryTime) {
            this.response = response;
            this.expiryTime = expiryTime;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof CacheEntry) {
                    CacheEntry entry = (CacheEntry) other;
                    if (Intrinsics.areEqual(this.response, entry.response) && this.expiryTime == entry.expiryTime) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            DqResponse response = this.response;
            int responseHash = response != null ? response.hashCode() : 0;
            // Folds the 64-bit expiry into 32 bits the way Long.hashCode does and mixes it with
            // the response hash, covering the same two fields that equals compares.
            return responseHash * 31 + (int) (this.expiryTime ^ this.expiryTime >>> 32);
        }

        @Override
        public String toString() {
            return android.support.v4.media.session.d_2.a(android.support.v4.media.b_2.a("CacheEntry(response=")
                    .append(this.response).append(", expires="), this.expiryTime, "");
        }
    }
}
