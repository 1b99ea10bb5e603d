/*
 * Keeps a string-keyed map of ServiceConfiguration values in step with a stream of JSON configs.
 * The constructor subscribes to the BehaviorSubject held by ConfigSync. Each JsonElement goes
 * through ConfigExtractor, which gives either a parsed map or the SKIP marker. The result is
 * delivered on the Android main thread, where a map replaces configMap. Stream errors go to
 * ErrorLogger.
 */
package analytics.config;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;

import app.interests.ConfigSync;

import java.lang.reflect.Type;
import java.util.HashMap;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public final class AnalyticsConfigLoader {
    /**
     * Empty until the first readable config is delivered. Each delivery assigns a new map here
     * rather than changing the current one.
     */
    public HashMap<String, ServiceConfiguration> configMap = new HashMap<>();

    public AnalyticsConfigLoader(ConfigSync configSync) {
        // A BehaviorSubject replays its latest value to a new subscriber, so a config ConfigSync
        // already holds is applied too, not just later ones.
        BehaviorSubject configSubject = configSync.configSubject;
        new ObservableMap<>(configSubject, AnalyticsConfigLoader.ConfigExtractor.instance)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object result) {
                        // A config that could not be read arrives as SKIP and leaves configMap
                        // unchanged.
                        if (result != AnalyticsConfigLoader.ConfigExtractor.SKIP) {
                            AnalyticsConfigLoader.this.configMap = (HashMap<String, ServiceConfiguration>) result;
                        }
                    }
                }, AnalyticsConfigLoader.ErrorLogger.instance, Functions.EMPTY_ACTION);
    }

    public static final class ConfigExtractor<T, R> implements Function {

        /**
         * One shared instance serves every element, since apply keeps no state between calls.
         */
        public static final AnalyticsConfigLoader.ConfigExtractor instance = new AnalyticsConfigLoader.ConfigExtractor();

        private static final Object SKIP = new Object();

        @Override
        public Object apply(Object t) {
            JsonElement it = (JsonElement) t;
            // The TypeToken subclass carries the full generic type, which Gson needs to build
            // ServiceConfiguration values for the map entries instead of plain nested maps.
            Type type = new ServiceConfigMapType().getType();
            // Gives SKIP when the element is not a JSON object or cannot be read; a missing key
            // gives an empty map.
            try {
                // For example, {"analyticsEvents": {"svc": {"defaultEnabled": true}}} yields a
                // one-entry map keyed "svc" whose defaultEnabled is true and whose events is null.
                Object result = new Gson().fromJson(it.getAsJsonObject().get("analyticsEvents"), type);
                return result != null ? result : new HashMap<String, ServiceConfiguration>();
            } catch (RuntimeException e) {
                return SKIP;
            }
        }
    }

    /**
     * Passed as the error handler, so an error reaching the subscriber is consumed here rather
     * than sent to RxJava's global handler; the subscription still ends at that error.
     */
    public static final class ErrorLogger<T> implements Consumer {
        public static final AnalyticsConfigLoader.ErrorLogger instance = new AnalyticsConfigLoader.ErrorLogger();

        @Override
        public void accept(Object th) {
            // Loading errors are ignored.
        }
    }
}
