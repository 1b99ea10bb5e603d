/*
 * A single Callable that does one of eighteen jobs. Each constructor fixes the job's code together
 * with the one payload object that job reads, and call() switches on that code. The jobs gather ad
 * request signals: view ancestry, adapter versions, adapter and global config, cached JSON,
 * analytics ids, network state and fingerprint extras. Other jobs read the app's granted
 * permissions, read a cookie, open a writable database, complete a future, or download and decode
 * an image of at most 1 MiB. Many branches read flags from ConfigHolder.instance.flags or objects
 * from runtime.AppGlobals.instance, so those must be set before call() runs. Any code without its
 * own case falls through to the image download.
 */
package ads.internal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;

import com.google.android.gms.internal.ads.zzasv;
import com.google.android.gms.internal.ads.zzdrl;
import com.google.android.gms.internal.ads.zzyx;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MultiTask implements Callable {

    /**
     * Set once by the constructor. It alone decides which branch of call() runs and which type
     * payload is cast to.
     */
    public final int taskType;
    /**
     * call() casts this to the parameter type of the constructor that chose taskType, so putting
     * an object of another type here makes call() throw ClassCastException.
     */
    public Object payload;

    public MultiTask(Context context) {
        this.taskType = 16;
        payload = context;
    }

    public MultiTask(com.google.android.gms.internal.ads.o7_2 analytics) {
        this.taskType = 0;
        payload = analytics;
    }

    public MultiTask(com.google.android.gms.internal.ads.z7_2 permissionSource) {
        this.taskType = 1;
        payload = permissionSource;
    }

    public MultiTask(ReadyNotifier notifier) {
        this.taskType = 2;
        payload = notifier;
    }

    public MultiTask(CookieManager cookieManager) {
        this.taskType = 3;
        payload = cookieManager;
    }

    public MultiTask(AdDatabaseHelper databaseHelper) {
        this.taskType = 4;
        payload = databaseHelper;
    }

    public MultiTask(SignalSource signalSource) {
        this.taskType = 5;
        payload = signalSource;
    }

    /**
     * The tag parameters of this and the later two-argument overloads are not stored. Their static
     * types only choose a different task code for the same kind of payload, here 6 instead of 5.
     */
    public MultiTask(SignalSource signalSource, tags.DefaultTag tag) {
        this.taskType = 6;
        payload = signalSource;
    }

    public MultiTask(SignalSource signalSource, tags.ConfigTag tag) {
        this.taskType = 7;
        payload = signalSource;
    }

    public MultiTask(SignalSource signalSource, tags.ListTag tag) {
        this.taskType = 10;
        payload = signalSource;
    }

    public MultiTask(JsonConfigSource jsonConfigSource) {
        this.taskType = 13;
        payload = jsonConfigSource;
    }

    public MultiTask(CachedSignalSource cachedSignalSource) {
        this.taskType = 9;
        payload = cachedSignalSource;
    }

    public MultiTask(AnalyticsSource analyticsSource) {
        this.taskType = 12;
        payload = analyticsSource;
    }

    public MultiTask(AnalyticsSource analyticsSource, tags.DefaultTag tag) {
        this.taskType = 15;
        payload = analyticsSource;
    }

    public MultiTask(BundleSource bundleSource, tags.DefaultTag tag) {
        this.taskType = 11;
        payload = bundleSource;
    }

    public MultiTask(BundleSource bundleSource) {
        this.taskType = 8;
        payload = bundleSource;
    }

    public MultiTask(NetworkSource networkSource) {
        this.taskType = 14;
        payload = networkSource;
    }

    public MultiTask(messaging.ImageDownload download) {
        this.taskType = 17;
        payload = download;
    }

    /**
     * Runs the selected job on the calling thread. Codes 0, 2 and 13 may return null. Only the
     * download branch throws IOException itself, and unchecked exceptions from any branch pass
     * straight out.
     */
    @Override
    public final Object call() throws IOException {
        switch (this.taskType) {
            case 0:
                com.google.android.gms.internal.ads.o7_2 appAnalytics = (com.google.android.gms.internal.ads.o7_2) payload;
                Object appInstanceId = null;
                // Holds the lock on j across the null check and the g() call. Any exception is
                // handed to a() with the method name and false, and null is returned.
                synchronized (appAnalytics.j) {
                    if (appAnalytics.j.get() != null) {
                        try {
                            appInstanceId = appAnalytics.j.get().g();
                        } catch (Exception e) {
                            appAnalytics.a("getAppInstanceId", false);
                        }
                    }
                }
                return appInstanceId;
            case 1:
                Context permissionContext = ContextResolver.resolve(((com.google.android.gms.internal.ads.z7_2) payload).e);
                ArrayList<String> grantedPermissions = new ArrayList<>();
                PackageInfo packageInfo;
                try {
                    // 4096 is PackageManager.GET_PERMISSIONS, which fills the requested-permission
                    // arrays read below.
                    packageInfo = packages.PackageManagerAccess.forContext(permissionContext)
                            .getPackageInfo(permissionContext.getApplicationInfo().packageName, 4096);
                } catch (PackageManager.NameNotFoundException e) {
                    // A package that cannot be found gives an empty list, not an exception.
                    return grantedPermissions;
                }
                // The two arrays are parallel and may both be null when nothing is requested. A
                // name is kept only when its flag has the REQUESTED_PERMISSION_GRANTED bit (value
                // 2): flags 3 keeps it, flags 1 drops it.
                if (packageInfo.requestedPermissions != null && packageInfo.requestedPermissionsFlags != null) {
                    for (int index = 0; index < packageInfo.requestedPermissions.length; index++) {
                        if ((packageInfo.requestedPermissionsFlags[index] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0) {
                            grantedPermissions.add(packageInfo.requestedPermissions[index]);
                        }
                    }
                }
                return grantedPermissions;
            // Completes the notifier's future with true; the task's own result is null.
            case 2:
                ((ReadyNotifier) payload).future.set(true);
                return null;
            case 3:
                CookieManager cookieManager = (CookieManager) payload;
                // A null CookieManager gives an empty string. Otherwise the result is the cookie
                // string for the URL held in the COOKIE_URL flag.
                return cookieManager == null ? "" : cookieManager.getCookie((String) ConfigHolder.instance.flags.get(ConfigKeys.COOKIE_URL));
            case 4:
                return ((AdDatabaseHelper) payload).getWritableDatabase();
            case 5:
                SignalSource hierarchySource = (SignalSource) payload;
                Context viewContext = (Context) hierarchySource.dependency;
                zzyx sizeInfo = ((RequestParams) hierarchySource.params).sizeInfo;
                ArrayList parentInfos = new ArrayList();
                ViewParent currentParent;
                // Walks up from the view in extra and adds one Bundle per ancestor, holding the
                // ancestor's class name and the child's index in it, or -1 when the ancestor is
                // not a ViewGroup. The walk stops at a null parent, or after recording a parent
                // that is not a View, such as the ViewRootImpl above a window's root view. For a
                // Button in a LinearLayout in a FrameLayout, the list starts LinearLayout,
                // FrameLayout.
                for (View currentView = (View) hierarchySource.extra; currentView != null; currentView = (View) currentParent) {
                    currentParent = currentView.getParent();
                    if (currentParent == null) {
                        break;
                    }
                    int indexOfChild = currentParent instanceof ViewGroup ? ((ViewGroup) currentParent).indexOfChild(currentView) : -1;
                    Bundle parentBundle = new Bundle();
                    parentBundle.putString("type", currentParent.getClass().getName());
                    parentBundle.putInt("index_of_child", indexOfChild);
                    parentInfos.add(parentBundle);
                    if (!(currentParent instanceof View)) {
                        break;
                    }
                }
                // The list runs nearest ancestor first. It is empty when extra is null or has no
                // parent.
                return new ViewHierarchySignal(viewContext, sizeInfo, parentInfos);
            case 6:
                SignalSource adapterSource = (SignalSource) payload;
                // The flag holds adapter names joined by ';'. Each name is tried in turn, and an
                // empty flag splits into one empty name.
                List adapterNames = Arrays.asList(((String) ConfigHolder.instance.flags.get(ConfigKeys.ADAPTER_CLASS_NAMES)).split(";"));
                Bundle adapterInfos = new Bundle();
                Iterator adapterIterator = adapterNames.iterator();
                while (adapterIterator.hasNext()) {
                    String adapterName = (String) adapterIterator.next();
                    com.google.android.gms.internal.ads.ne_2 adapter;
                    Bundle versionInfo;
                    try {
                        // Each adapter is built from its name and an empty JSON object, and a() is
                        // called on it before either version is read.
                        adapter = ((com.google.android.gms.internal.ads.ab_2) adapterSource.dependency).a(adapterName, new JSONObject());
                        adapter.a();
                        versionInfo = new Bundle();
                    } catch (zzdrl e) {
                        // adapters that cannot be created are left out
                        continue;
                    }
                    // Each version is read in its own try block, so a failure reading the SDK
                    // version still lets the adapter version be recorded. A null version just
                    // leaves its key out.
                    try {
                        zzasv sdkVersion = adapter.a.Y();
                        if (sdkVersion != null) {
                            versionInfo.putString("sdk_version", sdkVersion.toString());
                        }
                    } catch (Throwable e) {
                        // a missing SDK version is skipped
                    }
                    try {
                        zzasv adapterVersion = adapter.a.E();
                        if (adapterVersion != null) {
                            versionInfo.putString("adapter_version", adapterVersion.toString());
                        }
                    } catch (Throwable e) {
                        // a missing adapter version is skipped
                    }
                    // Every adapter that was created gets an entry under its name, even an empty
                    // Bundle when neither version was read.
                    adapterInfos.putBundle(adapterName, versionInfo);
                }
                // The second argument is 0 here, while codes 8, 11 and 13 pass 1, 2 and 3.
                return new BundleSignal(adapterInfos, 0);
            case 7:
                SignalSource configSource = (SignalSource) payload;
                AdapterConfigStore configStore = (AdapterConfigStore) configSource.dependency;
                String slotId = ((RequestParams) configSource.params).slotId;
                String groupKey = (String) configSource.extra;
                JSONObject adapterConfig = null;
                // The per-slot lookup runs only when the flag is on and both the slot id and the
                // group key are set. The store is loaded on first use, if its loaded field is
                // false.
                if (((Boolean) ConfigHolder.instance.flags.get(ConfigKeys.ADAPTER_CONFIG_ENABLED)).booleanValue() && slotId != null && groupKey != null) {
                    if (!configStore.loaded) {
                        configStore.load();
                    }
                    // configs maps a group key to a map keyed by slot. When the slot id has no
                    // entry, the key returned by f8_2.b for the environment, slot id and group key
                    // is tried instead. A null key leaves the config null.
                    Map slotConfigs = (Map) configStore.configs.get(groupKey);
                    if (slotConfigs != null) {
                        JSONObject slotConfig = (JSONObject) slotConfigs.get(slotId);
                        if (slotConfig == null) {
                            String fallbackKey = com.google.android.gms.internal.ads.f8_2.b(configStore.environment, slotId, groupKey);
                            if (fallbackKey != null) {
                                adapterConfig = (JSONObject) slotConfigs.get(fallbackKey);
                            }
                        } else {
                            adapterConfig = slotConfig;
                        }
                    }
                }
                // The global config is read apart from the per-slot lookup, under its own flag, so
                // either half of the jd_2 result may be null independently.
                JSONObject globalConfig = null;
                AdapterConfigStore globalStore = (AdapterConfigStore) configSource.dependency;
                if (((Boolean) ConfigHolder.instance.flags.get(ConfigKeys.GLOBAL_CONFIG_ENABLED)).booleanValue()) {
                    globalConfig = globalStore.globalConfig;
                }
                return new com.google.android.gms.internal.ads.jd_2(adapterConfig, globalConfig);
            case 8:
                // Fingerprint extras; see collectFingerprintExtras.
                return collectFingerprintExtras();
            case 9:
                com.google.android.gms.internal.ads.pb_2 signalCache = (com.google.android.gms.internal.ads.pb_2) ((CachedSignalSource) payload).cache;
                String cachedJson;
                // Runs under the cache object's lock. JSON is returned only when the flag is on
                // and k is true. When i is below the current time in whole seconds, h is reset to
                // "{}" and an empty string is returned. For example, with i = 1000, a time of
                // 1000999 ms gives 1000 and h is kept, while 1001000 ms gives 1001 and h is reset.
                synchronized (signalCache) {
                    if (((Boolean) ConfigHolder.instance.flags.get(ConfigKeys.CACHED_SIGNAL_ENABLED)).booleanValue() && signalCache.k) {
                        if (signalCache.i < runtime.AppGlobals.instance.clock.currentTimeMillis() / 1000L) {
                            signalCache.h = "{}";
                            cachedJson = "";
                        } else {
                            // A stored "{}" counts as empty, so the signal carries "" rather than
                            // an empty JSON object.
                            cachedJson = signalCache.h.equals("{}") ? "" : signalCache.h;
                        }
                    } else {
                        cachedJson = "";
                    }
                }
                return new StringSignal(cachedJson, 1);
            case 10:
                SignalSource listSource = (SignalSource) payload;
                ArrayList<String> slotNames = ((RequestParams) listSource.params).slotNames;
                // A null list and an empty list give two different singletons, so the result shows
                // whether slot names were absent or present but empty.
                return slotNames == null ? MissingListSignal.INSTANCE : slotNames.isEmpty() ? EmptyListSignal.INSTANCE : new ListSignal(listSource, slotNames);
            case 11:
                // Wraps the source's extras as given, with 2 as the second argument.
                return new BundleSignal((Bundle) ((BundleSource) payload).extras, 2);
            case 12:
                AnalyticsSource analyticsSource = (AnalyticsSource) payload;
                // When e() is false for the context, every field of the signal is null. When it is
                // true, each id that comes back null becomes "".
                if (!((com.google.android.gms.internal.ads.o7_2) analyticsSource.analytics).e((Context) analyticsSource.context)) {
                    return new AnalyticsSignal(null, null, null, null, null);
                }
                String primaryId = ((com.google.android.gms.internal.ads.o7_2) analyticsSource.analytics).f((Context) analyticsSource.context);
                if (primaryId == null) {
                    primaryId = "";
                }
                String idStatus = ((com.google.android.gms.internal.ads.o7_2) analyticsSource.analytics).g((Context) analyticsSource.context);
                if (idStatus == null) {
                    idStatus = "";
                }
                String secondaryId = ((com.google.android.gms.internal.ads.o7_2) analyticsSource.analytics).h((Context) analyticsSource.context);
                if (secondaryId == null) {
                    secondaryId = "";
                }
                com.google.android.gms.internal.ads.o7_2 analyticsClient = (com.google.android.gms.internal.ads.o7_2) analyticsSource.analytics;
                Context analyticsContext = (Context) analyticsSource.context;
                // The origin is cached in d under the lock on b, and later calls return d
                // directly. On the first call it is filled from j's m() when l(context) is true,
                // and set to "fa" otherwise. If j is empty or m() throws, d stays null, so the
                // next call tries again.
                String appIdOrigin;
                if (!analyticsClient.e(analyticsContext)) {
                    appIdOrigin = null;
                } else {
                    synchronized (analyticsClient.b) {
                        appIdOrigin = analyticsClient.d;
                        if (appIdOrigin == null) {
                            if (com.google.android.gms.internal.ads.o7_2.l(analyticsContext)) {
                                String origin = analyticsClient.d;
                                synchronized (analyticsClient.j) {
                                    if (analyticsClient.j.get() != null) {
                                        try {
                                            origin = analyticsClient.j.get().m();
                                        } catch (Exception e) {
                                            analyticsClient.a("getAppIdOrigin", false);
                                        }
                                    }
                                }
                                analyticsClient.d = origin;
                            } else {
                                analyticsClient.d = "fa";
                            }
                            appIdOrigin = analyticsClient.d;
                        }
                    }
                }
                if (appIdOrigin == null) {
                    appIdOrigin = "";
                }
                // The TIMEOUT_VALUE flag is attached only when the status is exactly "TIME_OUT";
                // any other status gets null.
                return new AnalyticsSignal(primaryId, idStatus, secondaryId, appIdOrigin, "TIME_OUT".equals(idStatus) ? (Long) ConfigHolder.instance.flags.get(ConfigKeys.TIMEOUT_VALUE) : null);
            case 13:
                JsonConfigSource jsonSource = (JsonConfigSource) payload;
                String jsonConfig = (String) ConfigHolder.instance.flags.get(ConfigKeys.JSON_SIGNAL_CONFIG);
                // An empty or missing flag gives null. So does a JSONException from parsing the
                // array or from buildBundle, after it is logged.
                if (!TextUtils.isEmpty(jsonConfig)) {
                    try {
                        return new BundleSignal(JsonConfigSource.buildBundle(jsonSource.settings, new JSONArray(jsonConfig)), 3);
                    } catch (JSONException e) {
                        logging.Logger2.error("JSON parsing error", e);
                    }
                }
                return null;
            case 14:
                NetworkSource networkSource = (NetworkSource) payload;
                TelephonyManager telephonyManager = (TelephonyManager) networkSource.context.getSystemService("phone");
                String networkOperator = telephonyManager.getNetworkOperator();
                int networkType;
                // When isRecentSdk() is true and SKIP_NETWORK_TYPE is set, the type is 0
                // (NETWORK_TYPE_UNKNOWN) and getNetworkType() is not called. In every other case
                // the type is read from TelephonyManager.
                if (platform.PlatformVersion.isRecentSdk()) {
                    if (((Boolean) ConfigHolder.instance.flags.get(ConfigKeys.SKIP_NETWORK_TYPE)).booleanValue()) {
                        networkType = 0;
                    } else {
                        networkType = telephonyManager.getNetworkType();
                    }
                } else {
                    networkType = telephonyManager.getNetworkType();
                }
                int phoneType = telephonyManager.getPhoneType();
                com.google.android.gms.ads.internal.util.o_2 adUtil = runtime.AppGlobals.instance.util;
                int connectionType;
                boolean activeNetworkMetered;
                // Without ACCESS_NETWORK_STATE, the connection type is -2 and metered is false.
                // With the permission but no active network, the type is -1. The detailed state is
                // the NetworkInfo.DetailedState ordinal, and stays -1 in both of those cases.
                int detailedState = -1;
                if (com.google.android.gms.ads.internal.util.o_2.c(networkSource.context, "android.permission.ACCESS_NETWORK_STATE")) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) networkSource.context.getSystemService("connectivity");
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null) {
                        connectionType = activeNetworkInfo.getType();
                        detailedState = activeNetworkInfo.getDetailedState().ordinal();
                    } else {
                        connectionType = -1;
                    }
                    activeNetworkMetered = connectivityManager.isActiveNetworkMetered();
                } else {
                    connectionType = -2;
                    activeNetworkMetered = false;
                    detailedState = -1;
                }
                return new NetworkSignal(networkOperator, connectionType, networkType, phoneType, activeNetworkMetered, detailedState);
            case 15:
                return new JsonSignal(new JSONObject());
            case 16:
                return new TaggedClient((Context) payload, "GLAS", null);
            // Reached for code 17 and any code without its own case. It downloads the image at
            // download.url, capped at 1 MiB, and returns it decoded as a Bitmap.
            default:
                messaging.ImageDownload download = (messaging.ImageDownload) payload;
                Log.i("FirebaseMessaging", "Starting download of: ".concat(String.valueOf(download.url)));
                URLConnection openConnection = download.url.openConnection();
                // Rejects early when the declared length exceeds 1 MiB (1048576 bytes). An unknown
                // length reports -1 and passes, so the size is checked again while reading.
                if (openConnection.getContentLength() > 1048576) {
                    throw new IOException("Content-Length exceeds max size of 1048576");
                }
                InputStream inputStream = openConnection.getInputStream();
                byte[] imageBytes;
                try {
                    // The stream is stored on download before any read. This method closes it
                    // itself on both the failure path and the normal path.
                    download.inputStream = inputStream;
                    int bufferSize = streams.ByteStreamUtils.BUFFER_SIZE;
                    streams.ForwardingInputStream stream = new streams.ForwardingInputStream(inputStream);
                    ArrayDeque buffers = new ArrayDeque<>(20);
                    // Chunks start at 8192 bytes and are kept in order, so combine() can join the
                    // first totalRead bytes across them.
                    int chunkSize = 8192;
                    int totalRead = 0;
                    // Reads into chunks whose size doubles each round, up to the largest array size.
                    readAll: {
                        // 2147483639 is Integer.MAX_VALUE minus 8, the largest total this loop
                        // will collect. Each chunk is capped so the total cannot pass it.
                        while (totalRead < 2147483639) {
                            int chunkLength = Math.min(chunkSize, 2147483639 - totalRead);
                            byte[] chunk = new byte[chunkLength];
                            buffers.add(chunk);
                            int offset = 0;
                            while (offset < chunkLength) {
                                int read = stream.read(chunk, offset, chunkLength - offset);
                                // At end of stream, combine() joins exactly totalRead bytes and
                                // drops the unused tail of the last chunk. For example, 10000
                                // bytes fill the 8192-byte chunk plus 1808 bytes of the next
                                // 16384-byte chunk.
                                if (read == -1) {
                                    imageBytes = streams.ByteStreamUtils.combine(buffers, totalRead);
                                    break readAll;
                                }
                                offset += read;
                                totalRead += read;
                                // This catches oversized bodies whose Content-Length was -1 or
                                // understated. As soon as 1048577 bytes have been read, the
                                // download fails.
                                if (totalRead > 1048576) {
                                    throw new IOException("Image exceeds max size of 1048576");
                                }
                            }
                            // Doubling is done in long and clamped to the int range, so the chunk
                            // size goes 8192, 16384, 32768 and so on without wrapping negative.
                            long doubled = (long) chunkSize + (long) chunkSize;
                            if (doubled > 2147483647L) {
                                chunkSize = Integer.MAX_VALUE;
                            } else if (doubled < -2147483648L) {
                                chunkSize = Integer.MIN_VALUE;
                            } else {
                                chunkSize = (int) doubled;
                            }
                        }
                        // After the largest allowed total has been read, any further byte means
                        // the data cannot fit in one array.
                        if (stream.read() != -1) {
                            throw new OutOfMemoryError("input is too large to fit in a byte array");
                        }
                        imageBytes = streams.ByteStreamUtils.combine(buffers, 2147483639);
                    }
                } catch (Throwable e) {
                    // On any failure the stream is closed and any error from close() is dropped,
                    // so the original Throwable is the one rethrown.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Throwable closeError) {
                        }
                    }
                    throw e;
                }
                inputStream.close();
                // Level 2 is Log.VERBOSE, and the later check uses 3, Log.DEBUG, so these messages
                // are built only when that level is enabled for the tag.
                if (Log.isLoggable("FirebaseMessaging", 2)) {
                    Log.v("FirebaseMessaging", "Downloaded " + imageBytes.length + " bytes from " + String.valueOf(download.url));
                }
                // The size is checked once more on the joined bytes before decoding.
                if (imageBytes.length > 1048576) {
                    throw new IOException("Image exceeds max size of 1048576");
                }
                // decodeByteArray returns null for bytes it cannot decode as an image, and that
                // becomes an IOException naming the URL.
                Bitmap decodeByteArray = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                if (decodeByteArray == null) {
                    throw new IOException("Failed to decode image: " + String.valueOf(download.url));
                }
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Successfully downloaded image: " + String.valueOf(download.url));
                }
                return decodeByteArray;
        }
    }

    /**
     * Builds the code 8 signal: a Bundle of fingerprint values, or null. The Bundle is null when
     * there is no content fetcher, when r() and t() are both true, or when nothing was added.
     * Values come from the best item in the fetcher's queue, or from the preferences object when
     * no item is taken.
     */
    private final Object collectFingerprintExtras() {
        String fingerprint;
        String fingerprintVariant;
        String verticalHash;
        runtime.AppGlobals appGlobals = runtime.AppGlobals.instance;
        com.google.android.gms.ads.internal.util.o_2 adUtil = appGlobals.util;
        Bundle bundle = null;
        com.google.android.gms.internal.ads.es contentFetcher = ((com.google.android.gms.ads.internal.util.n_2) appGlobals.preferences.get()).p();
        if (contentFetcher != null && (!((com.google.android.gms.ads.internal.util.n_2) appGlobals.preferences.get()).r()
                || !((com.google.android.gms.ads.internal.util.n_2) appGlobals.preferences.get()).t())) {
            // If the fetcher's b is set, it is cleared under c's lock and every thread waiting on
            // c is woken.
            if (contentFetcher.b) {
                synchronized (contentFetcher.c) {
                    contentFetcher.b = false;
                    contentFetcher.c.notifyAll();
                    logging.Logger2.debug("ContentFetchThread: wakeup");
                }
            }
            com.google.android.gms.internal.ads.bs queue = contentFetcher.d;
            boolean consume = contentFetcher.p;
            com.google.android.gms.internal.ads.as contentItem;
            // Runs under queue.a's lock. An empty queue gives no item. With two or more items, the
            // one with the highest n is removed and used, and the first wins ties, so scores 5, 9,
            // 9 pick index 1. With exactly one item, it is removed when p is set; otherwise it
            // stays and its n drops by 100 under its lock g.
            synchronized (queue.a) {
                if (((List) queue.c).size() == 0) {
                    logging.Logger2.debug("Queue empty");
                    contentItem = null;
                } else if (((List) queue.c).size() >= 2) {
                    // takes the item with the highest score
                    contentItem = null;
                    int index = 0;
                    int bestIndex = 0;
                    int bestScore = Integer.MIN_VALUE;
                    for (com.google.android.gms.internal.ads.as candidate : (List<com.google.android.gms.internal.ads.as>) queue.c) {
                        int score = candidate.n;
                        if (score > bestScore) {
                            bestIndex = index;
                            bestScore = score;
                            contentItem = candidate;
                        }
                        index++;
                    }
                    ((List) queue.c).remove(bestIndex);
                } else {
                    contentItem = (com.google.android.gms.internal.ads.as) ((List) queue.c).get(0);
                    if (consume) {
                        ((List) queue.c).remove(0);
                    } else {
                        synchronized (contentItem.g) {
                            contentItem.n -= 100;
                        }
                    }
                }
            }
            // With an item, the fingerprint and vertical hash, when non-null, are passed to s()
            // and u() on the preferences object. Without one, the fingerprint is read from the
            // preferences after b() under its lock a, the hash comes from v(), and the variant is
            // null.
            if (contentItem != null) {
                fingerprint = contentItem.o_3;
                fingerprintVariant = contentItem.p;
                verticalHash = contentItem.q;
                if (fingerprint != null) {
                    ((com.google.android.gms.ads.internal.util.n_2) runtime.AppGlobals.instance.preferences.get()).s(fingerprint);
                }
                if (verticalHash != null) {
                    ((com.google.android.gms.ads.internal.util.n_2) runtime.AppGlobals.instance.preferences.get()).u(verticalHash);
                }
            } else {
                com.google.android.gms.ads.internal.util.n_2 preferences = (com.google.android.gms.ads.internal.util.n_2) runtime.AppGlobals.instance.preferences.get();
                preferences.b();
                synchronized (preferences.a) {
                    fingerprint = preferences.i;
                }
                verticalHash = ((com.google.android.gms.ads.internal.util.n_2) runtime.AppGlobals.instance.preferences.get()).v();
                fingerprintVariant = null;
            }
            Bundle extras = new Bundle(1);
            runtime.AppGlobals globals = runtime.AppGlobals.instance;
            // The vertical entry is added only when t() is false. It is set to "no_hash" when the
            // hash is null or empty.
            if (!((com.google.android.gms.ads.internal.util.n_2) globals.preferences.get()).t()) {
                if (verticalHash != null && !TextUtils.isEmpty(verticalHash)) {
                    extras.putString("v_fp_vertical", verticalHash);
                } else {
                    extras.putString("v_fp_vertical", "no_hash");
                }
            }
            // The fingerprint is added only when it is non-null and r() is false. v_fp is added
            // whenever the variant differs from it, including when the variant is null, as it
            // always is on the fallback path.
            if (fingerprint != null && !((com.google.android.gms.ads.internal.util.n_2) globals.preferences.get()).r()) {
                extras.putString("fingerprint", fingerprint);
                if (!fingerprint.equals(fingerprintVariant)) {
                    extras.putString("v_fp", fingerprintVariant);
                }
            }
            // An empty Bundle becomes null, so the signal never carries an empty bundle.
            if (!extras.isEmpty()) {
                bundle = extras;
            }
        }
        return new BundleSignal(bundle, 1);
    }
}
