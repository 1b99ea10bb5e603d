package analytics.config;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import hm.x_2;

import app.interests.ConfigSync;

import java.lang.reflect.Type;
import java.util.HashMap;

import yl.e_2;
import yl.h_2;

/**
 * Exposes the most recent analytics settings from the config subject, starting from an empty map.
 */
public final class AnalyticsConfigLoader {
    /**
     * Replaced as a whole on each result, never updated in place, so readers see either the old
     * map or the new one.
     */
    public HashMap<String, ServiceConfiguration> configMap = new HashMap<>();

    public AnalyticsConfigLoader(ConfigSync configSync) {
        sm.a_2 configSubject = configSync.configSubject;
        new x_2<>(configSubject, AnalyticsConfigLoader.ConfigExtractor.instance)
                .l(wl.a_2.a())
                .n(new e_2() {
                    @Override
                    public void accept(Object result) {
                        // A null result from a missing "analyticsEvents" key would land here
                        // unchanged.
                        AnalyticsConfigLoader.this.configMap = (HashMap<String, ServiceConfiguration>) result;
                    }
                }, AnalyticsConfigLoader.ErrorLogger.instance, am.a_2.c, am.a_2.d);
    }

    /**
     * Reads only the "analyticsEvents" member of each config object.
     */
    public static final class ConfigExtractor<T, R> implements h_2 {

        public static final AnalyticsConfigLoader.ConfigExtractor instance = new AnalyticsConfigLoader.ConfigExtractor();

        @Override
        public Object apply(Object t) {
            JsonElement it = (JsonElement) t;
            Type type = new ServiceConfigMapType().getType();
            // Throws IllegalStateException when the element is not a JSON object; a missing key
            // gives a null element, for which Gson returns null.
            return new Gson().fromJson(it.getAsJsonObject().get("analyticsEvents"), type);
        }
    }

    /**
     * Errors are dropped, so configMap keeps its last assigned value.
     */
    public static final class ErrorLogger<T> implements e_2 {
        public static final AnalyticsConfigLoader.ErrorLogger instance = new AnalyticsConfigLoader.ErrorLogger();

        @Override
        public void accept(Object th) {
            // Loading errors are ignored.
        }
    }
}
