/*
 * Snapshots the options' parameters when constructed and copies them into each ea_2 that build()
 * creates.
 */
package ads.internal;

import com.google.android.gms.internal.ads.ea_2;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

@Deprecated
public final class RequestConfig {
    public final Executor executor;
    public final RequestOptions config;
    public final Map<String, String> headers;

    public RequestConfig(RequestOptions options, Executor executor) {
        this.config = options;
        // A null options object fails here, before its parameters are copied.
        Objects.requireNonNull(options);
        this.headers = new HashMap<>(options.parameters);
        this.executor = executor;
    }

    public final ea_2 build() {
        // Every call yields a new ea_2 filled with the same headers.
        ea_2 request = new ea_2(this);
        ((Map) request.b).putAll(this.headers);
        return request;
    }
}
