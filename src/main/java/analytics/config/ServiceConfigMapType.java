/*
 * Captures the generic type HashMap<String, ServiceConfiguration> so Gson can deserialize into it.
 */
package analytics.config;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class ServiceConfigMapType extends TypeToken<HashMap<String, ServiceConfiguration>> {}
