/*
 * Tracks hotspot status for the device's current Wi-Fi network and publishes it as MiroVik values
 * through statusSubject. A main-looper handler message calls startPolling, which runs a status
 * request on the io scheduler. fetchHotspotStatus posts the connected BSSID, plus nearby access
 * points that pass the bloom filter, and parses the XML reply. It then reschedules the next reload
 * from the call-interval the reply carries. Reloads go on only while statusSubject has observers;
 * subscribeForUpdates either re-emits the cached status or schedules a reload, and service-list
 * changes schedule one too. When status changes with no observers, a notification may be posted,
 * throttled per zone through the "Hotspot" preferences.
 */
package app.hotspot;

import app.catalog.ObjectPool;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.sax.EndTextElementListener;
import android.sax.StartElementListener;
import android.text.TextUtils;


import app.ads.AdSettings;

import app.core.BackgroundTask;
import app.core.DialogHelper;
import app.core.NetworkUtils;
import app.core.ServiceReachability;
import app.core.ValueBox;
import app.core.WifiSignalComparator;

import app.handlers.DispatchRunnable;
import app.handlers.LocationCancelListener;

import app.campaign.SettingsDialogListener;

import app.login.DialogCancelHandler;

import app.payment.form.ResultConsumer;

import app.mirovik.Country;
import app.mirovik.MiroVik;

import deviceid.AppConfig;
import deviceid.RemoteSettings;
import deviceid.UserSettings;

import hotspotfilter.BloomFilterHolder;

import bloom.BloomFilter;

import hashing.HashUtils;

import logging.Logger2;

import app.rx.ErrorHandlers;

import permissions.PermissionHelper;

import publications.home.AnalyticsLogger;

import app.util.FormatUtils;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.XmlRequest;
import com.thanthi.dtnext.dtnextapplication.R;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromAction;

public class HotspotManager extends mirovik.MirovikController {

    /**
     * Gives the service used for requests through pickBestService, and reports service-list
     * changes to MirovikRefreshConsumer.
     */
    public final ServiceReachability repository;
    /**
     * Volatile because fetchHotspotStatus writes it on an io thread while main-thread callers read
     * it; it starts as MiroVik(0), the same value clearLibrary resets to.
     */
    public volatile MiroVik mirovikInfo = new MiroVik(0);

    /** Trials on the hotspot's services; off unless a hotspot turns them on. */
    public final TrialSettings trialSettings = new TrialSettings();

    public static final class TrialSettings {
        public volatile boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }
    }

    /** The latest hotspot status, as mirovikInfo. */
    public MiroVik getLastStatus() {
        return mirovikInfo;
    }
    /**
     * A PublishSubject does not replay, so a new observer gets nothing until the next onNext;
     * subscribeForUpdates covers that gap. Its hasObservers() gates polling, notifications and
     * disposal.
     */
    public final PublishSubject<MiroVik> statusSubject;
    /**
     * Holds repository listeners and polling completables; disposeSubscriptions clears it rather
     * than disposing it, so later adds still work.
     */
    public CompositeDisposable disposables;
    public final SharedPreferences prefs;
    /**
     * Set by startPolling and reset by HotspotTask type 0 when the polling completable ends;
     * startPolling skips while it is true.
     */
    public volatile boolean refreshing;
    public final dagger.Lazy<RemoteSettings> preferencesProvider;

    /**
     * Runs on the main looper. Message 1 is the only reload trigger, and it polls only while
     * statusSubject.hasObservers() is true. Callers remove it before sending, so at most one reload is
     * pending.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Logger2.log("MIROVIK", "RELOAD hasObservers: " + statusSubject.hasObservers());
                    if (statusSubject.hasObservers()) {
                        startPolling();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * SSID and time of the last status request, stamped before the request runs;
     * subscribeForUpdates compares them to decide whether the cached status is still fresh.
     */
    public String lastNetworkId;
    public volatile long lastCheckTime;
    /**
     * Reload period in ms from the last call-interval element; 0 until a reply carries one.
     */
    public volatile int callIntervalMs;
    /**
     * Run once and then cleared by runPendingAction.
     */
    public Runnable pendingAction;
    /**
     * Set from the account-status attribute of each reply; volatile because the parser writes it
     * on the io thread.
     */
    public volatile boolean mirovikEnabled;
    public final Context context;
    /**
     * Created only in the constructor and only when mirovikEnabled is set there; while null, no
     * nearby access-point list is sent.
     */
    public BloomFilterHolder bloomFilter;
    /**
     * Zone id of the last posted notification, loaded from HS.NOTIF.LAST and kept in step with it.
     */
    public String lastNotifiedNetwork;
    public final AppConfig config;
    public final UserSettings appPrefs;
    /** The app's own preferences (appPrefs'), where the onboarding banner flags are kept. */
    public final SharedPreferences preferences;
    public final DialogHelper notifier;

    public HotspotManager(Context context, ServiceReachability serviceRepository,
                          AppConfig config, UserSettings appPrefs, DialogHelper notifier,
                          dagger.Lazy<RemoteSettings> preferencesProvider) {
        this.context = context;
        this.repository = serviceRepository;
        this.config = config;
        this.preferencesProvider = preferencesProvider;
        this.appPrefs = appPrefs;
        this.preferences = appPrefs.preferences;
        this.notifier = notifier;

        // The private "Hotspot" file holds per-zone notification times under HS.NOTIF.<zoneId>,
        // the last zone notified, and HS.WELCOME.LAST.
        prefs = appPrefs.context.getSharedPreferences("Hotspot", Context.MODE_PRIVATE);
        lastNotifiedNetwork = prefs.getString("HS.NOTIF.LAST", null);
        prefs.getString("HS.WELCOME.LAST", null);

        statusSubject = PublishSubject.create();
        disposables = new CompositeDisposable();

        // A disabled manager stops here, with no bloom filter, no first reload and no listeners.
        // statusSubject and disposables already exist, so subscribeForUpdates still works and just
        // emits mirovikInfo.
        if (isDisabled()) {
            return;
        }

        if (mirovikEnabled) {
            bloomFilter = new BloomFilterHolder();
        }
        // The remote flag defaults to true when absent; in that case HS.WELCOME.LAST is removed at
        // every construction.
        boolean showWelcomePopupOnStart = preferencesProvider.get()
                .getBoolean("HOTSPOT_WELCOME_POPUP_SHOW_ON_START", true);
        if (showWelcomePopupOnStart) {
            prefs.edit().remove("HS.WELCOME.LAST").apply();
        }
        // Removing first keeps at most one message 1 pending. Sent without delay, it starts
        // polling at once if observers are already attached, and otherwise does nothing.
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
        if (mirovikEnabled) {
            isLocationOptedOut();
        }
        // Each change in the service list schedules a status check through scheduleStatusCheck.
        disposables.add(repository.subscribe(new MirovikRefreshConsumer(this)));
        NetworkUtils.subscribeConnectionState(new ResultConsumer(this));
    }

    /**
     * Drops the library (hotspot) access held for the current network: the hotspot info goes back
     * to none and observers of statusSubject hear of the change.
     */
    public void clearLibrary() {
        // Compared with equals, so clearing when the info is already MiroVik(0) emits nothing.
        MiroVik none = new MiroVik(0);
        if (!none.equals(mirovikInfo)) {
            mirovikInfo = none;
            lastMirovikStatus = new app.mirovik.MirovikStatus(none);
            statusSubject.onNext(none);
        }
    }

    public final boolean isDisabled() {
        return !config.hotspot.enabled;
    }

    /**
     * The zone id goes straight into the path: zoneId "42" requests service.url +
     * "/get-mirovik-info/42".
     */
    public Single<Country> fetchMirovikInfo(Service service, String zoneId) {
        // The callable runs only when subscribed and on the io scheduler; ErrorHandlers.withTag
        // labels any error with the request URL.
        BackgroundTask task = new BackgroundTask(this, service);
        return new SingleFromCallable<Country>(task).subscribeOn(Schedulers.io())
                .compose(ErrorHandlers.withTag(service.url + "/get-mirovik-info/" + zoneId));
    }

    public void startPolling() {
        // Returns when a request is still marked running, the feature is off, or no service is
        // reachable; nothing here reschedules message 1 in those cases.
        if (refreshing || isDisabled() || repository.pickBestService(null) == null) {
            return;
        }
        // Set before dispatch. HotspotTask type 0 clears it when the completable ends, and
        // onErrorComplete turns an error into completion, so a failed request also clears it.
        refreshing = true;
        disposables.add(new CompletableFromAction(new DispatchRunnable(this))
                .subscribeOn(Schedulers.io()).onErrorComplete().subscribe(new HotspotTask(this)));
    }

    public void fetchHotspotStatus() {
        // Starts with the current info, so a reply without an account-status element leaves the
        // holder equal to mirovikInfo and counts as no change.
        final ValueBox<MiroVik> mirovikHolder = new ValueBox<>(mirovikInfo);
        Service service = repository.pickBestService(null);
        // Stamped before the request runs, so even a failed request makes the status look fresh to
        // subscribeForUpdates until callIntervalMs has passed.
        lastNetworkId = NetworkUtils.getWifiSsid();
        lastCheckTime = System.currentTimeMillis();

        StringBuilder parameters = new StringBuilder();
        String mac = "";
        WifiManager wifiManager = (WifiManager) NetworkUtils.appContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A failure reading the connection leaves mac as the empty string, which still goes
        // through macToBigInteger.
        try {
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (connectionInfo != null) {
                mac = connectionInfo.getBSSID();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        parameters.append("<CurrentMACAddress>");
        // The BSSID is sent as the decimal text of the BigInteger from macToBigInteger, not in
        // colon form.
        parameters.append(NetworkUtils.macToBigInteger(mac));
        parameters.append("</CurrentMACAddress>");

        if (bloomFilter != null) {
            StringBuilder sb = new StringBuilder();
            BloomFilterHolder bloomFilter_ = bloomFilter;
            ArrayList arrayList = new ArrayList(10);
            List<ScanResult> wifiList = new ArrayList<>();
            try {
                WifiManager wifiManager2 = (WifiManager) NetworkUtils.appContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifiManager2 != null) {
                    List<ScanResult> scanResults = wifiManager2.getScanResults();
                    if (scanResults != null && !scanResults.isEmpty()) {
                        // Sorted with WifiSignalComparator; this order sets the order of addresses
                        // in the joined list below.
                        Collections.sort(scanResults, WifiSignalComparator.INSTANCE);
                        wifiList = scanResults;
                    }
                }
            } catch (Throwable th) {
                // Scan results unavailable, nothing to match
            }
            // Keep only access points whose BSSID is contained in the hotspot bloom filter
            Iterator<ScanResult> it = wifiList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                BigInteger macBigInt = NetworkUtils.macToBigInteger(it.next().BSSID);
                BloomFilter bloomFilter = bloomFilter_.filter;
                boolean matches = false;
                if (bloomFilter != null && macBigInt != null) {
                    // The decimal text of the address is hashed twice: the first hash uses a fixed
                    // seed and the second is seeded with the first. Probe i is i*secondHash +
                    // firstHash, cut to int, passed through toUnsigned and reduced modulo size.
                    byte[] bytes = String.valueOf(macBigInt).getBytes();
                    long firstHash = BloomFilter.toUnsigned(HashUtils.murmurHash(bytes, bytes.length, -1756908916));
                    long secondHash = BloomFilter.toUnsigned(HashUtils.murmurHash(bytes, bytes.length, (int) firstHash));
                    int hits = 0;
                    for (int i2 = 0; i2 < bloomFilter.hashCount; i2++) {
                        long bit = BloomFilter.toUnsigned((int) (i2 * secondHash + firstHash)) % bloomFilter.size;
                        // Bit b lives in byte b >> 3 under mask 1 << (b % 8); for b = 19 that is
                        // byte 2, mask 8.
                        if ((bloomFilter.bits[(int) (bit >> 3)] & ((byte) (1 << ((int) (bit % 8L))))) != 0) {
                            hits++;
                        }
                    }
                    // A single clear probe bit rejects the address; all hashCount probes must be
                    // set for a match.
                    matches = hits == bloomFilter.hashCount;
                }
                if (matches) {
                    arrayList.add(macBigInt);
                }
            }
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
                BigInteger next2 = (BigInteger) it2.next();
                // Matches are comma-joined in sorted scan order, so addresses 123 and 456 give
                // "123,456".
                if (sb.length() != 0) {
                    sb.append(",");
                }
                sb.append(next2);
            }
            // When nothing matches, the HotSpotMACAddresses element is left out of the body.
            if (sb.length() != 0) {
                parameters.append("<HotSpotMACAddresses>");
                parameters.append(sb);
                parameters.append("</HotSpotMACAddresses>");
            }
        }

        XmlRequest request = new XmlRequest("get-hotspot-status", false, false);
        request.body = parameters.toString();
        request.root.getChild("account-status").setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes attributes) {
                // Only the exact value "1" enables mirovik; a missing attribute yields false.
                mirovikEnabled = "1".equals(attributes.getValue("mirovik-enabled"));
                mirovikHolder.value = new MiroVik(attributes);
            }
        });
        request.root.getChild("call-interval").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                // Seconds become milliseconds, so "60" gives 60000, and message 1 is re-sent after
                // that delay. This reply-driven rescheduling keeps polling going while observers
                // remain.
                int val = Integer.valueOf(body).intValue();
                callIntervalMs = val * 1000;
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, callIntervalMs);
            }
        });
        boolean changed = false;
        try {
            // The listeners above fill mirovikHolder, mirovikEnabled and callIntervalMs while the
            // reply is parsed; the change check below reads the holder after execute returns.
            request.execute(service);
            // Change is decided by MiroVik.equals, not by identity.
            if (!mirovikInfo.equals(mirovikHolder.value)) {
                changed = true;
            }

            if (mirovikEnabled) {
                isLocationOptedOut();
            }

            if (changed) {
                AnalyticsLogger.log(ObjectPool.cache.current);
                mirovikInfo = mirovikHolder.value;
                lastMirovikStatus = new app.mirovik.MirovikStatus(mirovikHolder.value);
                // Emitted on the request thread; subscribeForUpdates observes on the main thread,
                // so observers still run there.
                statusSubject.onNext(mirovikHolder.value);
                // A notification is posted only when statusSubject.hasObservers() is false. In every other
                // case notification 11044 is cancelled.
                if (!statusSubject.hasObservers()) {
                    if (mirovikInfo.isPrimarySponsor()) {
                        if (shouldShowNotification(mirovikInfo.zoneId)) {
                            DialogHelper dialogHelper = notifier;
                            Context context2 = context;
                            androidx.core.app.NotificationCompat.Builder builder = dialogHelper.buildNotification(context2,
                                    null,
                                    null,
                                    context2.getString(R.string.app_label),
                                    TextUtils.isEmpty(mirovikInfo.message) ? mirovikInfo.zoneName : mirovikInfo.message,
                                    "com.evsanor.pressreader.android.channel");
                            ((NotificationManager) context2.getSystemService(Context.NOTIFICATION_SERVICE)).notify(11044, builder.build());
                            // Stores the time under HS.NOTIF.<zoneId> and the zone as
                            // HS.NOTIF.LAST; shouldShowNotification reads both to throttle repeats
                            // and detect a zone switch.
                            String str = mirovikInfo.zoneId;
                            prefs.edit().putLong("HS.NOTIF." + str, System.currentTimeMillis()).putString("HS.NOTIF.LAST", str).apply();
                            lastNotifiedNetwork = str;
                        }
                    } else {
                        notifier.cancelNotification(context, 11044);
                    }
                } else {
                    notifier.cancelNotification(context, 11044);
                }
            }
        } catch (Exception e) {
            // Any failure leaves mirovikInfo unchanged and emits nothing.
            e.printStackTrace();
        }
    }

    /**
     * Reads HS.LOCFENC.OPTOUT from the app preferences, false when absent.
     */
    public boolean isLocationOptedOut() {
        return appPrefs.preferences.getBoolean("HS.LOCFENC.OPTOUT", false);
    }

    /**
     * Disposes only while statusSubject.hasObservers() is false. An IllegalStateException is swallowed,
     * leaving the subscriptions as they are.
     */
    public final void disposeSubscriptions() {
        try {
            // Takes the same lock as subscribeForUpdates, so a subscriber being added cannot
            // interleave with this check and lose its new repository listener to the clear.
            synchronized (statusSubject) {
                if (!statusSubject.hasObservers()) {
                    // clear disposes polling work and repository listeners but leaves the
                    // container usable for the next subscriber.
                    disposables.clear();
                }
            }
        } catch (IllegalStateException e) {
        }
    }

    public final void scheduleStatusCheck() {
        // Acts only while observed; removing first merges several triggers within 250 ms into one
        // reload.
        if (statusSubject.hasObservers()) {
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 250L);
        }
    }

    /**
     * Subscribes for MiroVik status information.
     *
     * @param observer MirovikObserver
     * @return a disposable to unsubscribe
     */
    public Disposable subscribeForUpdates(MirovikObserver observer) {
        Disposable success;
        try {
            synchronized (statusSubject) {
                // Read before subscribing, so only the first observer after a quiet spell re-adds
                // the repository listener that disposeSubscriptions may have cleared.
                boolean hadObservers = statusSubject.hasObservers();
                success = statusSubject.observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
                if (isDisabled()) {
                    // The cached value is pushed again because nothing is replayed; it reaches
                    // every current observer, not just the new one.
                    statusSubject.onNext(mirovikInfo);
                } else {
                    if (!hadObservers) {
                        disposables.add(repository.subscribe(new MirovikRefreshConsumer(this)));
                    }
                    String currentNetwork = lastNetworkId;
                    String nextNetwork = NetworkUtils.getWifiSsid();
                    boolean networkUnchanged;
                    // Two empty SSIDs count as the same network; an empty old SSID against a named
                    // new one counts as changed.
                    networkUnchanged = (TextUtils.isEmpty(currentNetwork) && TextUtils.isEmpty(nextNetwork))
                            || !TextUtils.isEmpty(currentNetwork) && currentNetwork.equals(nextNetwork);
                    // Example: with callIntervalMs 60000 on the same SSID, a check 30 s ago reuses
                    // the cached status, while one 90 s ago schedules a reload in 250 ms. Before
                    // any call-interval arrives, callIntervalMs is 0, so nearly every call
                    // reloads.
                    if (networkUnchanged && (System.currentTimeMillis() - lastCheckTime) <= callIntervalMs) {
                        statusSubject.onNext(mirovikInfo);
                        notifier.cancelNotification(context, 11044);
                    } else {
                        handler.removeMessages(1);
                        handler.sendEmptyMessageDelayed(1, 250);
                    }
                }
            }
        } catch (IllegalStateException e) {
            // On IllegalStateException the caller gets EmptyDisposable.INSTANCE instead of the
            // subscription.
            return EmptyDisposable.INSTANCE;
        }
        return success;
    }

    public boolean requestLocationPermission(final Activity activity, int requestCode,
                                             Runnable successCallback) {
        // Returns true when the rationale dialog is shown or a request is made. Returns false when
        // the permission is already granted or PermissionHelper.request returns false.
        if (!PermissionHelper.isGranted(activity, "android.permission.ACCESS_FINE_LOCATION")) {
            if (PermissionHelper.shouldShowRationale(activity, "android.permission.ACCESS_FINE_LOCATION")) {
                // The allow button goes through SettingsDialogListener; both the cancel button and
                // dismissal hand control back to this manager.
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                builder.setTitle(R.string.hotspot_enable_gifts);
                builder.setMessage(R.string.hotspot_enable_location_application);
                builder.setPositiveButton(R.string.btn_allow, new SettingsDialogListener(activity));
                builder.setNegativeButton(R.string.btn_cancel, new LocationCancelListener(this));
                DialogCancelHandler cancelHandler = new DialogCancelHandler(this);
                builder.setOnCancelListener(cancelHandler);
                builder.setCancelable(true);
                builder.show();
                return true;
            } else if (PermissionHelper.request(activity, "android.permission.ACCESS_FINE_LOCATION")) {
                return true;
            }
        }
        return false;
    }

    public final void runPendingAction() {
        if (mirovikEnabled) {
            isLocationOptedOut();
        }

        // Cleared before running, so it runs once, and a runnable that stores a new pendingAction
        // keeps it for the next call.
        Runnable runnable = pendingAction;
        if (runnable != null) {
            pendingAction = null;
            runnable.run();
        }
    }

    public boolean shouldShowNotification(String mirovikId) {
        boolean suppressed = AdSettings.suppressNotifications;
        // An empty zone id, or AdSettings.suppressNotifications being set, means no notification.
        if (TextUtils.isEmpty(mirovikId) || suppressed) {
            return false;
        }
        long lastNotificationTime = prefs.getLong("HS.NOTIF." + mirovikId, 0L);
        RemoteSettings preferencesSettings = preferencesProvider.get();
        // Default is 3 hours, replaced by HOTSPOT_NOTIFICATION_INTERVAL from the remote store when
        // present; 3 is also the fallback handed to parseInt.
        int intervalHours = 3;
        Map<String, String> values = preferencesSettings.store.getValues();
        if (values != null && values.containsKey("HOTSPOT_NOTIFICATION_INTERVAL")) {
            intervalHours = FormatUtils.parseInt(preferencesSettings.store.getValues().get("HOTSPOT_NOTIFICATION_INTERVAL"), 3);
        }
        // Example: 3 hours gives 10,800,000 ms; a zone never notified reads 0 and passes the time
        // test at that interval.
        long repeatDelayMs = intervalHours * 3600000L;
        boolean isNetworkChanged = preferencesProvider.get().getBoolean("NOTIFICATION_SHOW_ON_SWITCH", false);
        // A notification shows when the interval has passed, or when NOTIFICATION_SHOW_ON_SWITCH
        // is on and the zone differs from lastNotifiedNetwork. For example, zone B one hour after
        // zone A shows only with that flag.
        boolean shouldShow = (System.currentTimeMillis() - lastNotificationTime > repeatDelayMs)
                || (isNetworkChanged && !mirovikId.equals(lastNotifiedNetwork));
        Logger2.log("MIROVIK", mirovikId
                + " shouldShowNotification " + shouldShow + ": "
                + (System.currentTimeMillis() - lastNotificationTime > repeatDelayMs) + " || "
                + (isNetworkChanged && !mirovikId.equals(lastNotifiedNetwork)));
        return shouldShow;
    }

    /**
     * Receives MiroVik updates on the main thread once registered through subscribeForUpdates.
     */
    public interface MirovikObserver extends Consumer<MiroVik> {
    }

    /**
     * The same as subscribeForUpdates.
     */
    public Disposable subscribe(MirovikObserver observer) {
        return subscribeForUpdates(observer);
    }

    /**
     * Connects service to the hotspot zone zoneId: fetches the zone's info (fetchMirovikInfo) and
     * gives it back with the service and zone id.
     */
    public Single<app.mirovik.Mirovik> connect(final Service service, final String zoneId) {
        // Keeps the service and zone id so the result carries them with the fetched Country;
        // errors from fetchMirovikInfo pass through unchanged.
        return fetchMirovikInfo(service, zoneId).map(country -> new app.mirovik.Mirovik(service, zoneId, country));
    }

    /**
     * Stops status work for a screen that no longer listens; the same as disposeSubscriptions, so
     * nothing stops while other observers remain.
     */
    public void stop() {
        disposeSubscriptions();
    }

    /**
     * Asks for a fresh hotspot status; the same as startPolling.
     */
    public void updateStatus() {
        startPolling();
    }
}
