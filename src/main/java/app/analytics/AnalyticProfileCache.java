/*
 * Resolves analytic tracker profiles and per-issue tracker lists, checking in-memory and
 * SharedPreferences-backed caches before asking the service. loadProfile looks in profileLookup
 * first, then in the cache it is given, and calls the network only after both fail. A cached entry
 * is accepted when its version is at least the requested one. loadIssues keys its cache by
 * provider and issue id but fetches by provider and issue date. Both persistent caches are
 * PreferenceCache instances over one preferences file, so their keys share one namespace.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import account.payment.ActionConsumer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import handlers.CacheWriter;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import logging.Logger2;
import app.catalog.ParseMapper;
import app.catalog.TrackersGiftOrInfoMapper;
import app.reading2.Issue;
import app.tasks2.ServiceHelper;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.operators.single.SingleJust;

public class AnalyticProfileCache {
    /**
     * Sessions keyed by profile id, held in a 50-entry in-memory LRU; loadProfile checks it before
     * any descriptor cache.
     */
    public final Cache<String, TrackerSession> profileLookup = new MemoryCache<>();
    public final Cache<String, TrackerDescriptor> profileMemory = new MemoryCache<>();
    /**
     * Issue tracker lists keyed by "provider/id", persisted as JSON arrays.
     */
    public final Cache<String, List<TrackerDescriptor>> issuesCache;
    /**
     * Descriptors keyed by profile id, persisted as JSON; ResponseMapper kind 0 passes this cache
     * to loadProfile.
     */
    public final Cache<String, TrackerDescriptor> profilesCache;

    public AnalyticProfileCache(Context context) {
        // TypeToken keeps the generic element type, so Gson rebuilds TrackerDescriptor objects
        // inside the list rather than untyped maps.
        Type listType = new TypeToken<ArrayList<TrackerDescriptor>>() {}.getType();
        this.issuesCache = new PreferenceCache<>(context, listType);
        this.profilesCache = new PreferenceCache<>(context, TrackerDescriptor.class);
    }

    /**
     * Returns a session whose descriptor version is at least paramLong. For a request of version
     * 5, a cached entry of version 7 is returned as is, while one of version 3 falls through to
     * the next level.
     */
    public final Single<TrackerSession> loadProfile(
            String profile, long paramLong, Cache<String, TrackerDescriptor> cache) {
        TrackerSession localTrackerSession = this.profileLookup.get(profile);
        if ((localTrackerSession != null) &&
            (localTrackerSession.descriptor.version >= paramLong)) {
            return new SingleJust<>(localTrackerSession);
        }
        // A descriptor from the given cache counts only at or above the requested version; an
        // older one is kept as the fallback for a failed request.
        TrackerDescriptor trackerDescriptor = cache.get(profile);

        Single localObservable3;
        if ((trackerDescriptor != null) && (trackerDescriptor.version >= paramLong)) {
            localObservable3 = new SingleJust<>(trackerDescriptor);
        } else {
            Service localService =
                    ServiceHelper.getService();
            // The id goes through URLEncoder, so a profile "a b" gives the path
            // v1/analyticprofiles/a+b/app.
            String path =
                    new StringBuilder()
                            .append("v1/analyticprofiles/")
                            .append(URLEncoder.encode(profile))
                            .append("/app")
                            .toString();
            ServiceRequest localServiceRequest =
                    new ServiceRequest(localService, path);
            // CacheWriter is given the cache and the key, and runs on each successful response
            // after parsing.
            CacheWriter item2 = new CacheWriter(cache, profile);
            localObservable3 = localServiceRequest.execute()
                    .map(ParseMapper.ITEM_PARSER)
                    .doOnSuccess(item2);
            // With an older descriptor at hand, a failed request yields it instead of an error;
            // with none, the error reaches the subscriber.
            if (trackerDescriptor != null) {
                localObservable3 = localObservable3.onErrorReturnItem(trackerDescriptor);
            }
        }
        // Both descriptor paths, cached or fetched, are wrapped into a new TrackerSession by
        // ProfileMapper kind 0.
        return localObservable3.map(ProfileMapper.PROFILE_FACTORY);
    }

    public Single<List<TrackerDescriptor>> loadIssues(Issue paramIssue) {
        // The same provider/id key is used for the cache lookup and for ActionConsumer.
        String str2 = paramIssue.getProvider() + "/" + paramIssue.getId();
        // A stored empty list counts as a hit; only null, meaning no entry or an unreadable one,
        // leads to a request.
        List localList = this.issuesCache.get(str2);
        if (localList == null) {
            Service localService = ServiceHelper.getService();
            String provider = paramIssue.getProvider();
            Date localDate = paramIssue.getDate();
            // Locale.US keeps the output as plain ASCII digits whatever the device locale; the
            // date is formatted in the default time zone.
            SimpleDateFormat localSimpleDateFormat =
                    new SimpleDateFormat("yyyyMMdd", Locale.US);
            String str3 = "v1/analyticprofiles/issues/";
            // The path uses provider and date, so provider "abc" gives
            // v1/analyticprofiles/issues/abc/ followed by eight date digits; the issue id is not
            // part of it.
            String str4 =
                    new StringBuilder()
                            .append(str3)
                            .append(URLEncoder.encode(provider))
                            .append("/")
                            .append(localSimpleDateFormat.format(localDate))
                            .toString();
            Single localObservable = new ServiceRequest(localService, str4)
                        .execute()
                        .map(TrackersGiftOrInfoMapper.LIST_MAPPER)
                        .doOnSuccess(new ActionConsumer(this, str2));
            if (localList != null) {
                localObservable = localObservable.onErrorReturnItem(localList);
            } else {
                // A failed request ends in an empty list rather than an error. Because doOnSuccess
                // sits before onErrorReturnItem, the ActionConsumer never sees this fallback list.
                localObservable = localObservable.onErrorReturnItem(new ArrayList<>());
            }
            return localObservable;
        }
        return new SingleJust<>(localList);
    }

    public static class MemoryCache<K, V> implements AnalyticProfileCache.Cache<K, V> {
        public androidx.collection.LruCache<K, V> cache;

        public MemoryCache() {
            // LruCache with the default size measure counts entries, so at most 50 are kept and
            // the least recently used is dropped first.
            this.cache = new androidx.collection.LruCache<>(50);
        }

        @Override
        public V get(K profile) {
            // Returns null on a miss.
            V localObject = this.cache.get(profile);
            return localObject;
        }

        @Override
        public void put(K profile, V paramV) {
            this.cache.put(profile, paramV);
        }
    }

    /**
     * Memory cache backed by the "AnalyticProfiles" shared preferences, stored as JSON.
     */
    public static class PreferenceCache<K extends String, V>
            implements Cache {
        public final androidx.collection.LruCache<K, V> memory;
        public final Context context;
        public final Type valueType;

        /**
         * valueType is what Gson decodes stored strings into; both a Class and a TypeToken type
         * work here.
         */
        public PreferenceCache(Context paramContext, Type profile) {
            this.memory = new androidx.collection.LruCache<>(50);
            this.context = paramContext;
            this.valueType = profile;
        }

        @Override
        public Object get(Object profile) {
            // Keys are cast to String, so only string keys can be used.
            String localObject1 = (String) profile;
            // Memory is checked first; preferences are read only on a memory miss.
            Object localObject2 = ((androidx.collection.LruCache) this.memory).get(localObject1);
            if (localObject2 == null) {
                Context localContext = this.context;
                String str1 = "AnalyticProfiles";
                SharedPreferences localSharedPreferences =
                        localContext.getSharedPreferences(str1, Context.MODE_PRIVATE);
                String str3 = localSharedPreferences.getString(
                        localObject1, null);

                // A missing or empty stored string is treated as a miss.
                if (TextUtils.isEmpty(str3)) {
                    localObject2 = null;
                } else {
                    try {
                        // Malformed JSON or a mismatched type is logged under "Analytic" and
                        // treated as a miss instead of being thrown.
                        localObject2 = new Gson().fromJson(str3, this.valueType);
                    } catch (Exception e) {
                        String str2 = "Analytic";
                        Logger2.error(str2, e);
                        localObject2 = null;
                    }
                }
                // Only decoded values go into memory, so a miss is retried from preferences on the
                // next call.
                if (localObject2 != null) {
                    ((androidx.collection.LruCache) this.memory).put(localObject1, localObject2);
                }
            }
            return localObject2;
        }

        @Override
        public void put(Object paramK_, Object paramV) {
            // Memory is updated at once; apply() also updates the preferences map in memory
            // immediately and writes to disk in the background, so a later get sees the new value.
            String str1 = (String) paramK_;
            ((androidx.collection.LruCache) this.memory).put(str1, paramV);
            String str2 = new Gson().toJson(paramV);
            SharedPreferences localSharedPreferences =
                    this.context.getSharedPreferences("AnalyticProfiles", Context.MODE_PRIVATE);
            localSharedPreferences.edit().putString(str1, str2).apply();
        }
    }

    /**
     * get returns null when nothing is stored for the key; put replaces any earlier value under
     * that key.
     */
    public interface Cache<K, V> {
        V get(K paramK);

        void put(K paramK, V paramV);
    }
}
