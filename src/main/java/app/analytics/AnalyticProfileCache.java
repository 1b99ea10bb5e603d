package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import accounts.ServiceSelector;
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
import app.catalog.ResponseMapper2;
import app.reading2.Issue;
import app.tasks2.ServiceHelper;
import vl.v_2;

/**
 * Lookup order for a profile: in-memory sessions, then the descriptor cache passed in, then the
 * network.
 */
public class AnalyticProfileCache {
    public final Cache<String, TrackerSession> profileLookup = new MemoryCache<>();
    public final Cache<String, TrackerDescriptor> profileMemory = new MemoryCache<>();
    public final Cache<String, List<TrackerDescriptor>> issuesCache;
    public final Cache<String, TrackerDescriptor> profilesCache;

    public AnalyticProfileCache(Context context) {
        Type listType = new TypeToken<ArrayList<TrackerDescriptor>>() {}.getType();
        // Both persisted caches write to the same "AnalyticProfiles" preferences. Issue lists use
        // keys of the form provider/id, and descriptors use the profile id.
        this.issuesCache = new PreferenceCache<>(context, listType);
        this.profilesCache = new PreferenceCache<>(context, TrackerDescriptor.class);
    }

    /**
     * paramLong is a minimum version. Any cached session or descriptor at or above it is reused,
     * and an older or absent one triggers a request.
     */
    public final v_2<TrackerSession> loadProfile(
            String profile, long paramLong, Cache<String, TrackerDescriptor> cache) {
        TrackerSession localTrackerSession = this.profileLookup.get(profile);
        if ((localTrackerSession != null) &&
            (localTrackerSession.descriptor.version >= paramLong)) {
            return new im.k_2<>(localTrackerSession);
        }
        TrackerDescriptor trackerDescriptor = cache.get(profile);

        v_2 localObservable3;
        if ((trackerDescriptor != null) && (trackerDescriptor.version >= paramLong)) {
            localObservable3 = new im.k_2<>(trackerDescriptor);
        } else {
            Service localService =
                    ServiceHelper.getService();
            // The profile id is URL-encoded so it stays one path segment: "a/b" becomes
            // "v1/analyticprofiles/a%2Fb/app".
            String path =
                    new StringBuilder()
                            .append("v1/analyticprofiles/")
                            .append(URLEncoder.encode(profile))
                            .append("/app")
                            .toString();
            ServiceRequest localServiceRequest =
                    new ServiceRequest(localService, path);
            CacheWriter item2 = new CacheWriter(cache, profile);
            localObservable3 = localServiceRequest.toObservable()
                    .o(ParseMapper.ITEM_PARSER)
                    .j(item2);
            if (trackerDescriptor != null) {
                localObservable3.r(trackerDescriptor);
            }
        }
        // Every path except an in-memory session hit ends here, turning the descriptor into a new
        // TrackerSession.
        return localObservable3.o(ProfileMapper.PROFILE_FACTORY);
    }

    public v_2<List<TrackerDescriptor>> loadIssues(Issue paramIssue) {
        // The same provider/id key is used for the cache lookup and for ServiceSelector.
        String str2 = paramIssue.getProvider() + "/" + paramIssue.getId();
        List localList = this.issuesCache.get(str2);
        if (localList == null) {
            Service localService = ServiceHelper.getService();
            String provider = paramIssue.getProvider();
            Date localDate = paramIssue.getDate();
            // Locale.US keeps the eight digits ASCII whatever the device locale.
            SimpleDateFormat localSimpleDateFormat =
                    new SimpleDateFormat("yyyyMMdd", Locale.US);
            String str3 = "v1/analyticprofiles/issues/";
            String str4 =
                    new StringBuilder()
                            .append(str3)
                            .append(URLEncoder.encode(provider))
                            .append("/")
                            .append(localSimpleDateFormat.format(localDate))
                            .toString();
            v_2 localObservable = new ServiceRequest(localService, str4)
                        .toObservable()
                        .o(ResponseMapper2.LIST_MAPPER)
                        .j(new ServiceSelector(this, str2));
            if (localList != null) {
                localObservable.r(localList);
            } else {
                localObservable.r(new ArrayList<>());
            }
            return localObservable;
        }
        // A cached issue list is returned without any freshness check.
        return new im.k_2<>(localList);
    }

    /**
     * Values live only in memory and are lost with the process.
     */
    public static class MemoryCache<K, V> implements AnalyticProfileCache.Cache<K, V> {
        public s.f_2<K, V> cache;

        public MemoryCache() {
            this.cache = new s.f_2<>(50);
        }

        @Override
        public V get(K profile) {
            V localObject = this.cache.b(profile);
            return localObject;
        }

        @Override
        public void put(K profile, V paramV) {
            this.cache.c(profile, paramV);
        }
    }

    /**
     * Memory cache backed by the "AnalyticProfiles" shared preferences, stored as JSON.
     */
    public static class PreferenceCache<K extends String, V>
            implements Cache {
        public final s.f_2<K, V> memory;
        public final Context context;
        public final Type valueType;

        public PreferenceCache(Context paramContext, Type profile) {
            this.memory = new s.f_2<>(50);
            this.context = paramContext;
            this.valueType = profile;
        }

        /**
         * Memory is checked first, then preferences. Blank or unparsable JSON gives null, logging
         * the parse failure. Only non-null values are kept in memory, so repeated misses re-read
         * preferences.
         */
        @Override
        public Object get(Object profile) {
            String localObject1 = (String) profile;
            Object localObject2 = ((s.f_2) this.memory).b(localObject1);
            if (localObject2 == null) {
                Context localContext = this.context;
                String str1 = "AnalyticProfiles";
                SharedPreferences localSharedPreferences =
                        localContext.getSharedPreferences(str1, 0);
                String str3 = localSharedPreferences.getString(
                        localObject1, null);

                if (TextUtils.isEmpty(str3)) {
                    localObject2 = null;
                } else {
                    try {
                        localObject2 = new Gson().fromJson(str3, this.valueType);
                    } catch (Exception e) {
                        String str2 = "Analytic";
                        Logger2.error(str2, e);
                        localObject2 = null;
                    }
                }
                if (localObject2 != null) {
                    ((s.f_2) this.memory).c(localObject1, localObject2);
                }
            }
            return localObject2;
        }

        @Override
        public void put(Object paramK_, Object paramV) {
            String str1 = (String) paramK_;
            ((s.f_2) this.memory).c(str1, paramV);
            String str2 = new Gson().toJson(paramV);
            SharedPreferences localSharedPreferences =
                    this.context.getSharedPreferences("AnalyticProfiles", 0);
            // Memory is updated first, so reads see the value at once. apply() writes to disk
            // asynchronously.
            localSharedPreferences.edit().putString(str1, str2).apply();
        }
    }

    public interface Cache<K, V> {
        V get(K paramK);

        void put(K paramK, V paramV);
    }
}
