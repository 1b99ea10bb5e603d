/*
 * Supplies the featured hotspot catalog as text, using a private SharedPreferences file named
 * FeaturedBy as a cache. The stored text is returned when its hotspot id matches the current zone
 * and it is under an hour old. Otherwise the featured hotspot endpoint is requested with a limit
 * of 100, call() blocks until the response arrives, and the text is saved with the current zone
 * and a new timestamp.
 */
package app.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import java.util.Date;
import java.util.Objects;
import java.util.concurrent.Callable;

import app.catalog.FeaturedContentApi;
import kotlin.jvm.internal.Intrinsics;
import app.di2.ServiceLocator;
import app.mirovik.MiroVik;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class FeaturedCacheLoader<V> implements Callable {
    public final FeaturedViewModel $owner;
    public final Service $service;

    @Override
    public Object call() {
        ServiceLocator locator = ServiceLocator.getInstance();
        Intrinsics.checkNotNullExpressionValue(locator, "ServiceLocator.getInstance()");
        SharedPreferences preferences = locator.applicationContext.getSharedPreferences("FeaturedBy", Context.MODE_PRIVATE);
        // cached data expires after one hour
        int needsUpdate = new Date().getTime() - preferences.getLong("updatedAt", 0L) > 3600000 ? 1 : 0;
        String result = "";
        String storedHotspotId = preferences.getString("hotspot_id", "");
        MiroVik status = $owner.hotspotStatus;
        String noHotspotId = null;
        // Both conditions must hold: a changed hotspot zone forces a reload even when the cached
        // data is fresh.
        if (Intrinsics.areEqual(storedHotspotId, status != null ? status.zoneId : null) && needsUpdate == 0) {
            String cached = preferences.getString("featured_data", "");
            // A null stored payload leaves result as the empty string.
            if (cached != null) {
                result = cached;
            }
        } else {
            FeaturedContentApi api = $owner.repository;
            Service service = $service;
            Integer limit = 100;
            Objects.requireNonNull(api);
            Intrinsics.checkNotNullParameter(service, "service");
            ServiceRequest request = new ServiceRequest(service, "catalog/v1/featured/hotspot");
            // limit is always 100 here, so the request gets limit=100; result briefly holds that
            // text before the response overwrites it.
            if (limit != null) {
                limit.intValue();
                String limitValue = String.valueOf(limit.intValue());
                Uri.Builder uriBuilder = request.uriBuilder;
                if (limitValue != null) {
                    result = limitValue;
                }
                uriBuilder.appendQueryParameter("limit", result);
            }
            // subscribeOn moves the request to the computation scheduler, but blockingGet still
            // holds the calling thread until it succeeds or rethrows its error.
            result = request.execute().subscribeOn(Schedulers.computation()).blockingGet().toString();
            Intrinsics.checkNotNullExpressionValue(result, "featuredContentService\n \u2026              .toString()");
            SharedPreferences.Editor editor = preferences.edit();
            MiroVik currentStatus = $owner.hotspotStatus;
            // The zone is read again after the request, so the saved id reflects hotspotStatus at
            // save time; with no status, null is passed as the id.
            editor.putString("hotspot_id", currentStatus != null ? currentStatus.zoneId : noHotspotId);
            editor.putString("featured_data", result);
            editor.putLong("updatedAt", new Date().getTime());
            // apply() writes in the background, so the string is returned without waiting for the
            // save.
            editor.apply();
        }
        return result;
    }

    public FeaturedCacheLoader(FeaturedViewModel owner, Service service) {
        $owner = owner;
        $service = service;
    }
}
