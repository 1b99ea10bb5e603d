/*
 * Builds and caches one AdLoader per ad format. getAdManager looks the format up in adManagers. On
 * a miss it reads six settings for that format from ConfigHolder.instance.values: load count,
 * query-info count, retry limit, base URL and two API keys. It packs them with the context into a
 * zzdsy and wraps that in a qe_2, then builds a ue_2 from the qe_2, request params and listener.
 * The qe_2 and ue_2 become a new AdLoader stored under the format, and later calls for that format
 * return the stored loader.
 */
package ads.internal;

import android.content.Context;

import com.google.android.gms.internal.ads.qe_2;
import com.google.android.gms.internal.ads.se_2;
import com.google.android.gms.internal.ads.ue_2;
import com.google.android.gms.internal.ads.y3_2;
import com.google.android.gms.internal.ads.zzdsy;

import java.util.HashMap;

public final class AdManagerFactory
{
    /**
     * Keyed by format, and each value is built once and reused. The context, params and listener
     * of the first call for a format therefore stay bound to that format's loader.
     */
    public final HashMap<se_2, AdLoader<? extends Ad>> adManagers = new HashMap<>();

    public final <AdT extends Ad> AdLoader<AdT> getAdManager(se_2 adFormat, Context context, AdRequestParams adRequestParams, y3_2 listener)
    {
        // Unchecked cast, so the AdT the caller asks for is not checked here against the loader
        // first stored for this format.
        AdLoader<AdT> adManager = (AdLoader<AdT>) adManagers.get(adFormat);
        if (adManager == null)
        {
            zzdsy adConfig = null;
            int adLoadRequestCount;
            int queryInfoRequestCount;
            int maxRetryAttempts;
            String loadAdBaseUrl;
            String adLoadApiKey;
            String queryInfoApiKey;
            // Each of the three branches reads the same six settings under its own format's keys
            // and passes its own format constant into zzdsy.
            if (adFormat == se_2.Rewarded)
            {
                // Counts are read as Number and narrowed with intValue, so both Integer and Long
                // settings are accepted. A Long outside int range wraps to a different int.
                adLoadRequestCount = ((Number) ConfigHolder.instance.values.get(ConfigKeys.rewardedLoadRequestCount)).intValue();
                queryInfoRequestCount = ((Number) ConfigHolder.instance.values.get(ConfigKeys.rewardedQueryInfoRequestCount)).intValue();
                maxRetryAttempts = ((Number) ConfigHolder.instance.values.get(ConfigKeys.rewardedMaxRetryAttempts)).intValue();
                loadAdBaseUrl = (String) ConfigHolder.instance.values.get(ConfigKeys.rewardedLoadAdBaseUrl);
                adLoadApiKey = (String) ConfigHolder.instance.values.get(ConfigKeys.rewardedAdLoadApiKey);
                queryInfoApiKey = (String) ConfigHolder.instance.values.get(ConfigKeys.rewardedQueryInfoApiKey);
                adConfig = new zzdsy(context, se_2.Rewarded, adLoadRequestCount, queryInfoRequestCount, maxRetryAttempts, loadAdBaseUrl, adLoadApiKey, queryInfoApiKey);
            }
            else if (adFormat == se_2.Interstitial)
            {
                adLoadRequestCount = ((Number) ConfigHolder.instance.values.get(ConfigKeys.interstitialLoadRequestCount)).intValue();
                queryInfoRequestCount = ((Number) ConfigHolder.instance.values.get(ConfigKeys.interstitialQueryInfoRequestCount)).intValue();
                maxRetryAttempts = ((Number) ConfigHolder.instance.values.get(ConfigKeys.interstitialMaxRetryAttempts)).intValue();
                loadAdBaseUrl = (String) ConfigHolder.instance.values.get(ConfigKeys.interstitialLoadAdBaseUrl);
                adLoadApiKey = (String) ConfigHolder.instance.values.get(ConfigKeys.interstitialAdLoadApiKey);
                queryInfoApiKey = (String) ConfigHolder.instance.values.get(ConfigKeys.interstitialQueryInfoApiKey);
                adConfig = new zzdsy(context, se_2.Interstitial, adLoadRequestCount, queryInfoRequestCount, maxRetryAttempts, loadAdBaseUrl, adLoadApiKey, queryInfoApiKey);
            }
            else if (adFormat == se_2.AppOpen)
            {
                adLoadRequestCount = ((Number) ConfigHolder.instance.values.get(ConfigKeys.appOpenLoadRequestCount)).intValue();
                queryInfoRequestCount = ((Number) ConfigHolder.instance.values.get(ConfigKeys.appOpenQueryInfoRequestCount)).intValue();
                maxRetryAttempts = ((Number) ConfigHolder.instance.values.get(ConfigKeys.appOpenMaxRetryAttempts)).intValue();
                loadAdBaseUrl = (String) ConfigHolder.instance.values.get(ConfigKeys.appOpenLoadAdBaseUrl);
                adLoadApiKey = (String) ConfigHolder.instance.values.get(ConfigKeys.appOpenAdLoadApiKey);
                queryInfoApiKey = (String) ConfigHolder.instance.values.get(ConfigKeys.appOpenQueryInfoApiKey);
                adConfig = new zzdsy(context, se_2.AppOpen, adLoadRequestCount, queryInfoRequestCount, maxRetryAttempts, loadAdBaseUrl, adLoadApiKey, queryInfoApiKey);
            }

            // The same qe_2 instance goes to both the ue_2 and the AdLoader, so the two share it.
            qe_2 adEnvelope = new qe_2(adConfig);
            ue_2 adHandler = new ue_2<>(adEnvelope, adRequestParams, listener);
            adManager = new AdLoader<>(adEnvelope, adHandler);
            this.adManagers.put(adFormat, adManager);
        }
        return adManager;
    }
}
