/*
 * Parses the hotspot catalog text with the owner's Moshi adapter into a
 * FeaturedContentHotSpotResponse. Malformed text makes fromJson throw IOException, and a JSON null
 * makes checkNotNull throw, so the stream fails instead of emitting null.
 */
package app.search;

import com.evsanor.pressreader.android.publications.model.FeaturedContentHotSpotResponse;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Function;

public final class HotspotJsonParser<T, R> implements Function {
    public final FeaturedViewModel $owner;

    @Override
    public Object apply(Object o) throws IOException {
        String it = (String) o;
        Intrinsics.checkNotNullParameter(it, "it");
        Object response = $owner.jsonAdapter.fromJson(it);
        Intrinsics.checkNotNull(response);
        return (FeaturedContentHotSpotResponse) response;
    }

    public HotspotJsonParser(FeaturedViewModel owner) {
        $owner = owner;
    }
}
