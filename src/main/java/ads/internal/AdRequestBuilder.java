/*
 * Holds untyped slots that each constructor fills with a different kind of object, and builds an
 * AdComponentImpl from them after checking the three module slots with BuilderChecks. The
 * no-argument and parent-component constructors pair with the setters, which fill the transaction,
 * ad unit and extras slots and return the builder for chaining before build() is called. Two
 * static helpers sit alongside: one stores the newest successful request time from offline signal
 * statistics, the other sends a no-ads fallback ping.
 */
package ads.internal;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.webkit.WebView;

import com.google.android.gms.internal.ads.df_2;
import com.google.android.gms.internal.ads.e4_2;
import com.google.android.gms.internal.ads.ea_2;
import com.google.android.gms.internal.ads.mt;
import com.google.android.gms.internal.ads.n4_2;
import com.google.android.gms.internal.ads.rm_2;
import com.google.android.gms.internal.ads.su;
import com.google.android.gms.internal.ads.ud_2;
import com.google.android.gms.internal.ads.us;
import com.google.android.gms.internal.ads.wm_2;
import com.google.android.gms.internal.ads.wt;
import com.google.android.gms.internal.ads.x7_2;
import com.google.android.gms.internal.ads.xm_2;
import com.google.android.gms.internal.ads.z5_2;
import com.google.android.gms.internal.ads.zzbbq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import collections.CompactMap;
import runtime.AdsRuntime;
import scheduling.ScheduleHelper;

public final class AdRequestBuilder implements ComponentBuilder {
    public Object adSource;
    public Object context;
    public Object requestInfo;
    public Object targeting;
    public Object adUnit;
    public Object extrasMap;
    /**
     * Final, so whichever constructor ran fixes it; build() casts it to ParentComponent, while
     * other constructors store other kinds of object here.
     */
    public final Object cacheMap;

    public AdRequestBuilder() {
        this.extrasMap = new CompactMap<>();
        this.cacheMap = new CompactMap<>();
    }

    public AdRequestBuilder(ParentComponent parentComponent) {
        this.cacheMap = parentComponent;
    }

    public AdRequestBuilder(Context context, zzbbq versionInfo, us source, ea_2 request, String adUnitId, SignalOptions options) {
        this.context = context;
        this.targeting = versionInfo;
        this.adSource = source;
        this.requestInfo = request;
        this.adUnit = adUnitId;
        this.extrasMap = options;
        // The current settings are read once here, and the builder keeps that reference instead of
        // looking it up again.
        this.cacheMap = AdsRuntime.instance.settingsHolder.current();
    }

    public AdRequestBuilder(SearchFragment2 searchFragment, WebView webView, String label, String extras, df_2 callback) {
        this.requestInfo = new ArrayList<>();
        this.targeting = new HashMap<>();
        this.adSource = searchFragment;
        this.context = webView;
        this.cacheMap = callback;
        this.extrasMap = extras;
        this.adUnit = "";
    }

    public AdRequestBuilder(SourceSettings sourceSettings, SourceContext sourceContext, MediationInfo mediationInfo, DisplaySettings displaySettings, e4_2 module, BiddingInfo biddingInfo, ExtrasStore extrasStore) {
        this.adSource = sourceSettings;
        this.context = sourceContext;
        this.requestInfo = mediationInfo;
        this.targeting = displaySettings;
        this.adUnit = module;
        this.extrasMap = biddingInfo;
        this.cacheMap = extrasStore;
    }

    /**
     * Keeps the largest x() among statistics whose y() is mt.ENUM_TRUE and writes it as the value
     * of the last_successful_request_time row; for example, x values 100 (true), 250 (not true)
     * and 180 (true) give 180.
     */
    public static final void saveLastSuccessTime(SQLiteDatabase database, ArrayList<wt> statistics) {
        int size = statistics.size();
        long lastSuccess = 0L;
        for (int i = 0; i < size; i++) {
            wt statistic = statistics.get(i);
            if (statistic.y() == mt.ENUM_TRUE && statistic.x() > lastSuccess) {
                lastSuccess = statistic.x();
            }
        }
        // Zero means no matching statistic with a positive x() was found, so the table is left
        // unchanged; an empty list also ends here.
        if (lastSuccess != 0L) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("value", Long.valueOf(lastSuccess));
            database.update("offline_signal_statistics", contentValues, "statistic_name = 'last_successful_request_time'", null);
        }
    }

    /**
     * Builds a bundle naming the no_ads_fallback action and the given flow, then sends it as a
     * ping tagged with the SDK version from ClientSingletons.
     */
    public static void sendNoAdsFallback(Context context, String flow) {
        Bundle bundle = new Bundle();
        bundle.putString("action", "no_ads_fallback");
        bundle.putString("flow", flow);
        ClientSingletons singletons = ClientSingletons.instance;
        PingUtil pingUtil = singletons.pingUtil;
        String version = singletons.sdkInfo.version;
        Objects.requireNonNull(pingUtil);
        PingUtil.sendPing(context, version, "gmob-apps", bundle, new rm_2(1));
    }

    @Override
    public AdComponent build() {
        // Only these three slots are checked; the remaining slots are cast as they are and can
        // reach the component as null.
        BuilderChecks.requireSet((AdSourceModule) this.adSource, AdSourceModule.class);
        BuilderChecks.requireSet((ContextModule) this.context, ContextModule.class);
        BuilderChecks.requireSet((RequestInfoModule) this.requestInfo, RequestInfoModule.class);
        // Each cast throws ClassCastException if a constructor left an object of another type in
        // that slot, for example the version info that the Context constructor stores in
        // targeting.
        return new AdComponentImpl((ParentComponent) this.cacheMap, new xm_2(1), new e4_2(5), new ScheduleHelper(3), new wm_2(2), (AdSourceModule) this.adSource, (ContextModule) this.context, new x7_2(5), (RequestInfoModule) this.requestInfo, (AdTransaction) this.targeting, (AdUnitConfig) this.adUnit, (ud_2) this.extrasMap);
    }

    @Override
    public ComponentBuilder setTransaction(AdTransaction transaction) {
        this.targeting = transaction;
        return this;
    }

    @Override
    public ComponentBuilder setAdUnitConfig(AdUnitConfig adUnitConfig) {
        this.adUnit = adUnitConfig;
        return this;
    }

    @Override
    public ComponentBuilder setExtras(ud_2 extras) {
        this.extrasMap = extras;
        return this;
    }

    /**
     * Wraps the context and options in a new su and casts the result of d(context, false) to z5_2.
     */
    public z5_2 createAdLoader(Context context, n4_2 options) {
        return (z5_2) new su(context, options).d(context, false);
    }
}
