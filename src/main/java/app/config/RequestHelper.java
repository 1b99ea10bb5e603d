package app.config;

import android.content.Context;

import java.util.Locale;

import app.catalog.HostResolver;
import appinfo.GeneralAppInfo;
import connectivity.ConnectivityAdapter;
import logs.SystemClock;

/**
 * Everything a request to the delivery queue needs, gathered once by DataSourceProvider: the
 * host resolver, connectivity, server configuration, app details, the user's language and locale,
 * the package name and the clock. DqDataSource holds it as its client.
 */
public final class RequestHelper {
    public final Context context;
    public final HostResolver hostResolver;
    public final ConnectivityAdapter connectivity;
    public final ServerConfig serverConfig;
    public final GeneralAppInfo generalAppInfo;
    public final String language;
    public final Locale locale;
    public final String packageName;
    public final SystemClock clock;

    public RequestHelper(Context context, HostResolver hostResolver, ConnectivityAdapter connectivity,
                         ServerConfig serverConfig, GeneralAppInfo generalAppInfo, String language,
                         Locale locale, String packageName, SystemClock clock) {
        this.context = context;
        this.hostResolver = hostResolver;
        this.connectivity = connectivity;
        this.serverConfig = serverConfig;
        this.generalAppInfo = generalAppInfo;
        this.language = language;
        this.locale = locale;
        this.packageName = packageName;
        this.clock = clock;
    }
}
