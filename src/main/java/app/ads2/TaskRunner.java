/*
 * Runs one of many small, unrelated jobs from a single Runnable class, chosen by an integer kind
 * that each constructor fixes. Each constructor stores two objects in payload and target, and
 * run() switches on kind, casts those two objects back to the types that constructor took, and
 * performs the matching job: user-agent lookup, image queueing, measurement delivery, cast status
 * diffing, JavaScript engine loading, mediation adapter setup, native ad layout, error forwarding,
 * consent updates and similar work. Because both fields are untyped, each branch's casts must
 * match the constructor that set its kind; a mismatch fails with ClassCastException only when
 * run() executes. Several branches lock monitors owned by their callers and wake threads waiting
 * on them, so those waiters depend on run() actually being scheduled.
 */
package app.ads2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.formats.zza;
import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.internal.zzb;
import com.google.android.gms.cast.internal.zzu;
import com.google.android.gms.internal.ads.a4_2;
import com.google.android.gms.internal.ads.as;
import com.google.android.gms.internal.ads.bg_2;
import com.google.android.gms.internal.ads.br_2;
import com.google.android.gms.internal.ads.bs;
import com.google.android.gms.internal.ads.c9_2;
import com.google.android.gms.internal.ads.ce_2;
import com.google.android.gms.internal.ads.d9_2;
import com.google.android.gms.internal.ads.dc_2;
import com.google.android.gms.internal.ads.ea_2;
import com.google.android.gms.internal.ads.es;
import com.google.android.gms.internal.ads.g8_2;
import com.google.android.gms.internal.ads.hd_2;
import com.google.android.gms.internal.ads.hg_2;
import com.google.android.gms.internal.ads.hh_2;
import com.google.android.gms.internal.ads.i8_2;
import com.google.android.gms.internal.ads.ka_2;
import com.google.android.gms.internal.ads.l6_2;
import com.google.android.gms.internal.ads.m6_2;
import com.google.android.gms.internal.ads.ne_2;
import com.google.android.gms.internal.ads.nr_2;
import com.google.android.gms.internal.ads.o9_2;
import com.google.android.gms.internal.ads.od_2;
import com.google.android.gms.internal.ads.oe_2;
import com.google.android.gms.internal.ads.oi_2;
import com.google.android.gms.internal.ads.t4_2;
import com.google.android.gms.internal.ads.t8_2;
import com.google.android.gms.internal.ads.vf_2;
import com.google.android.gms.internal.ads.x1_2;
import com.google.android.gms.internal.ads.y3_2;
import com.google.android.gms.internal.ads.z3_2;
import com.google.android.gms.internal.ads.z7_2;
import com.google.android.gms.internal.ads.zzags;
import com.google.android.gms.internal.ads.zzagy;
import com.google.android.gms.internal.ads.zzbbq;
import com.google.android.gms.internal.ads.zzbdf;
import com.google.android.gms.internal.ads.zzbef;
import com.google.android.gms.internal.ads.zzdrl;
import com.google.android.gms.internal.ads.zzym;
import com.google.android.gms.internal.gtm.zzbe;
import com.google.android.gms.internal.gtm.zzbi;
import com.google.android.gms.measurement.internal.zzab;
import com.google.android.gms.measurement.internal.zzp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

import logging.Logger2;
import globals.AppGlobals;
import remote.RemoteObject;
import callbacks.CallbackHolder;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import images.ImageLoader;
import analytics.MeasurementBatch;
import analytics.MeasurementDelivery;
import analytics.MeasurementListener;
import analytics.MeasurementSession;
import analytics.MeasurementTransport;
import castcore.CastLogger;
import castcore.CastSessionManager;
import castapi.AppSession;
import castapi.AppStatusHandler;
import castapi.CastCallbacks;
import tracking.ClickTracker;
import runnables.BoundRunnable;

import measurement.ConsentSettings;
import measurement.MeasurementClient;
import measurement.MeasurementFlags;
import measurement.MeasurementManager;
import measurement.MeasurementTaskHolder;
import measurement.ScreenViewParams;
import measurement.ServiceConnectionState;

import adscore.AdErrorListener;
import adscore.AdFlag;
import adscore.AdFlags;
import adscore.AdLayoutRenderer;
import adscore.AdResult;
import adscore.AdViewProvider;
import adscore.AdWebViewController;
import adscore.AttributionInfo;
import adscore.DelayedTask;
import adscore.ErrorSource;
import adscore.ImageRequest;
import adscore.JsHandler;
import adscore.JsLoadHandler;
import adscore.JsScriptLoader;
import adscore.MediationPair;
import adscore.NativeAdAssets;
import adscore.PendingImage;
import adscore.PlaybackState;
import adscore.ResultHandlers;
import adscore.RewardListener;
import adscore.Settings;
import adscore.TaskCallback;
import adscore.ValuePair;
import adscore.WebViewClientHost;

/**
 * All three fields are final, so an instance performs the same job every time run() is called,
 * though that job may change the shared objects it holds.
 */
public final class TaskRunner implements Runnable {

    /**
     * Selects the branch in run(); each constructor writes its own value, and the value 29 is
     * handled by the default branch.
     */
    public final int kind;

    /**
     * One of the two job operands; which constructor argument lands here, and its runtime type,
     * depends on kind, because some constructors store their first argument here and others store
     * it in target.
     */
    public final Object payload;

    /**
     * The other job operand; read it only through the cast used by the branch for the current
     * kind.
     */
    public final Object target;

    /**
     * Kind 0: payload is the ad utility whose d monitor and e field receive the user agent, and
     * target is the Context used to build a WebView.
     */
    public TaskRunner(com.google.android.gms.ads.internal.util.o_2 adUtil, Context context) {
        this.kind = 0;
        this.payload = adUtil;
        this.target = context;
    }

    /**
     * Kind 23 job. Builds a content config from the task's fields, stops early when the view
     * already carries the task's tag, lets the task fill the config from the view, finalizes it
     * with config.b(), and then may queue it on task.d. Any Exception is logged and sent to the
     * error reporter instead of propagating, so the calling thread keeps running.
     */
    private final void fetchContent() {
        es task = (es) this.payload;
        View view = (View) this.target;
        Objects.requireNonNull(task);
        try {
            as config = new as(task.f, task.g, task.h, task.i, task.j, task.k, task.l, task.o_3);
            Context context = AppGlobals.instance.contextProvider.getContext();
            // The tag check only happens when a context exists and task.m is non-empty; otherwise
            // the view is always processed.
            if (context != null && !TextUtils.isEmpty(task.m)) {
                Resources resources = context.getResources();
                AdFlag<String> key = AdFlags.CONTENT_TAG_ID;
                // The tag key is a resource id looked up by the name stored in a client flag,
                // inside the app's own package.
                String realTag = (String) view.getTag(resources.getIdentifier(Settings.instance.clientFlags.get(key), "id",
                        context.getPackageName()));
                // A view whose tag already equals task.m ends the method here without fetching or
                // queueing anything.
                if (realTag != null && realTag.equals(task.m)) {
                    return;
                }
            }
            AdResult result = task.a(view, config);
            // config.b() runs before the queueing decision, so the config compared and queued
            // below is already in its final state.
            config.b();
            // Queue rule traced: status 0 and code 0 queue nothing; code 3 queues without a
            // duplicate check; status 1, code 0 and config.k 0 queue nothing; status 1, code 0 and
            // config.k 2 queue unless an equal config is already in queue.c.
            if (result.status != 0 || result.code != 0) {
                int code = result.code;
                if (code != 0 || config.k != 0) {
                    if (code == 0) {
                        bs queue = task.d;
                        // The membership test holds queue.a, the lock guarding queue.c in this
                        // code.
                        synchronized (queue.a) {
                            // Skip configs that are already queued
                            if (((List) queue.c).contains(config)) {
                                return;
                            }
                        }
                    }
                    task.d.e(config);
                }
            }
        } catch (Exception e) {
            Logger2.logException("Exception in fetchContentOnUIThread", e);
            z7_2 errorState = AppGlobals.instance.errorState;
            m6_2.a(errorState.e, errorState.f).c(e, "ContentFetchTask.fetchContent");
        }
    }

    /**
     * Kind 26 job. Holds the AtomicReference's monitor while storing the queried value and calls
     * notify() in finally, so a thread waiting on that reference wakes even when the query throws;
     * in that case the reference keeps its earlier value and the exception leaves run().
     */
    private final void fetchValueAndNotify() {
        synchronized ((AtomicReference) this.target) {
            try {
                AtomicReference adRef = (AtomicReference) this.target;
                MeasurementClient client = (MeasurementClient) this.payload;
                adRef.set(((com.google.android.gms.measurement.internal.l_2) client.scheduler).g
                        .q(((com.google.android.gms.measurement.internal.l_2) client.scheduler).o().l(), MeasurementFlags.QUERY_FLAG));
            } finally {
                ((AtomicReference) this.target).notify();
            }
        }
    }

    /**
     * Kind 29 job. Everything runs under the state's monitor, so clearing connecting and
     * installing the service happen as one step for other threads that lock state. When
     * tracker.m() already returns true, only the connecting flag changes and the new service is
     * not stored.
     */
    private final void onServiceConnected() {
        ServiceConnectionState state = (ServiceConnectionState) this.payload;
        synchronized (state) {
            state.connecting = false;
            if (!state.tracker.m()) {
                ((com.google.android.gms.measurement.internal.l_2) state.tracker.a).B().n.a("Connected to service");
                com.google.android.gms.measurement.internal.o_2 tracker = state.tracker;
                com.google.android.gms.measurement.internal.e_2 service = (com.google.android.gms.measurement.internal.e_2) this.target;
                // g() runs first, and the service is stored before r() and q() so both see
                // tracker.d set; a null service throws NullPointerException with the message "null
                // reference", after connecting has already been cleared.
                tracker.g();
                Objects.requireNonNull(service, "null reference");
                tracker.d = service;
                tracker.r();
                tracker.q();
            }
            return;
        }
    }

    /**
     * Dispatches on kind. Most branches return directly; kinds 19 and 20 break out of the switch
     * instead, which ends the method the same way.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Holds the ad utility's d monitor while the user agent is computed and calls
                // notifyAll only after e is assigned, so threads waiting on d wake to a filled-in
                // value.
                synchronized (((com.google.android.gms.ads.internal.util.o_2) this.payload).d) {
                    com.google.android.gms.ads.internal.util.o_2 adUtil = (com.google.android.gms.ads.internal.util.o_2) this.payload;
                    Context context = (Context) this.target;
                    String userAgentString;
                    // Any Throwable from building the WebView or reading its settings falls back
                    // to the static value from o_2.I().
                    try {
                        userAgentString = new WebView(context).getSettings().getUserAgentString();
                    } catch (Throwable e) {
                        userAgentString = com.google.android.gms.ads.internal.util.o_2.I();
                    }
                    adUtil.e = userAgentString;
                    ((com.google.android.gms.ads.internal.util.o_2) this.payload).d.notifyAll();
                }
                return;
            case 1:
                {
                    // Only the first array element is used; a null first element queues nothing,
                    // and an empty array throws ArrayIndexOutOfBoundsException.
                    ImageLoader loader = (ImageLoader) this.target;
                    ImageRequest[] requests = (ImageRequest[]) this.payload;
                    Objects.requireNonNull(loader);
                    ImageRequest request = requests[0];
                    if (request != null) {
                        oe_2 deque = loader.deque;
                        PendingImage image = oi_2.d(request);
                        // The pending image is pushed to the front of the loader's deque under the
                        // deque's own lock, so the newest request sits ahead of older ones.
                        synchronized (deque) {
                            deque.a.addFirst(image);
                        }
                    }
                    return;
                }
            case 2:
                {
                    // Kind 2 job. Fills missing fields of the batch's zzbe record from the
                    // session's analytics context, tells every delivery listener about the
                    // submission, and then hands the batch to its transports.
                    MeasurementBatch batch = (MeasurementBatch) this.target;
                    MeasurementSession session = batch.session;
                    Objects.requireNonNull(session);
                    zzbe data = batch.getOrCreate(zzbe.class);
                    // Each field is filled only when empty, so a value the caller set earlier
                    // survives; the second pair is filled only when the session has
                    // populateDefaults set.
                    if (TextUtils.isEmpty(data.zze())) {
                        data.zzj(session.analyticsContext.zzi().zzb());
                    }
                    if (session.populateDefaults && TextUtils.isEmpty(data.zzd())) {
                        zzbi info = session.analyticsContext.zze();
                        data.zzi(info.zza());
                        data.zzh(info.zzb());
                    }
                    // Listeners are told before any transport delivers, so they run ahead of
                    // delivery on this same thread.
                    for (MeasurementListener listener : ((MeasurementDelivery) this.payload).listeners) {
                        listener.onSubmit();
                    }
                    MeasurementBatch submitted = (MeasurementBatch) this.target;
                    // These two calls check that delivery runs on a worker thread and that the
                    // batch is marked submitted, using the given messages.
                    com.google.android.gms.common.internal.h_2.h("deliver should be called from worker thread");
                    com.google.android.gms.common.internal.h_2.b(submitted.isSubmitted, "Measurement must be submitted");
                    List<MeasurementTransport> transports = submitted.transports;
                    if (!transports.isEmpty()) {
                        // Deliver once per distinct transport URI
                        HashSet<Uri> seenUris = new HashSet<>();
                        // Example: transports with URIs A, B and A deliver through the first A
                        // transport and the B transport only; the second A transport is skipped
                        // even though it is a separate object.
                        for (MeasurementTransport transport : transports) {
                            Uri uri = transport.getUri();
                            if (!seenUris.contains(uri)) {
                                seenUris.add(uri);
                                transport.deliver(submitted);
                            }
                        }
                    }
                    return;
                }
            case 3:
                {
                    // Kind 3 job. Compares a device status snapshot with the manager's cached
                    // values, updates the cache, and fires a listener callback for each part that
                    // changed; on the first status update the listener callbacks fire whether or
                    // not anything differs.
                    CastSessionManager manager = (CastSessionManager) this.target;
                    zzu status = (zzu) this.payload;
                    Objects.requireNonNull(manager);
                    ApplicationMetadata metadata = status.d;
                    // Metadata is replaced and reported only when a_2.d reports that the new and
                    // cached values differ.
                    if (!com.google.android.gms.cast.internal.a_2.d(metadata, manager.applicationMetadata)) {
                        manager.applicationMetadata = metadata;
                        manager.castListener.onApplicationMetadataChanged(metadata);
                    }
                    double volume = status.a;
                    boolean volumeChanged;
                    // A NaN volume leaves the cached volume untouched, and differences up to 1e-07
                    // count as equal. Example: cached 0.5 and reported 0.50000005 differ by 5e-08,
                    // so nothing changes; reported 0.6 differs by 0.1, so it is stored and
                    // flagged.
                    if (!Double.isNaN(volume) && Math.abs(volume - manager.volume) > 1e-07) {
                        manager.volume = volume;
                        volumeChanged = true;
                    } else {
                        volumeChanged = false;
                    }
                    // A mute toggle also sets volumeChanged, so onVolumeChanged covers both level
                    // and mute changes and fires once even when both changed.
                    boolean muted = status.b;
                    if (muted != manager.muted) {
                        manager.muted = muted;
                        volumeChanged = true;
                    }
                    Double.isNaN(status.g);
                    CastLogger logger = CastSessionManager.LOGGER;
                    logger.debug("hasVolumeChanged=%b, mFirstDeviceStatusUpdate=%b", volumeChanged, manager.firstDeviceStatusUpdate);
                    CastCallbacks.Listener volumeListener = manager.castListener;
                    if (volumeListener != null && (volumeChanged || manager.firstDeviceStatusUpdate)) {
                        volumeListener.onVolumeChanged();
                    }
                    // Active input and standby state follow the same compare, store and notify
                    // pattern as the volume.
                    int activeInputState = status.c;
                    boolean activeInputChanged;
                    if (activeInputState != manager.activeInputState) {
                        manager.activeInputState = activeInputState;
                        activeInputChanged = true;
                    } else {
                        activeInputChanged = false;
                    }
                    logger.debug("hasActiveInputChanged=%b, mFirstDeviceStatusUpdate=%b", activeInputChanged, manager.firstDeviceStatusUpdate);
                    CastCallbacks.Listener inputListener = manager.castListener;
                    if (inputListener != null && (activeInputChanged || manager.firstDeviceStatusUpdate)) {
                        inputListener.onActiveInputStateChanged(manager.activeInputState);
                    }
                    int standbyState = status.e;
                    boolean standbyChanged;
                    if (standbyState != manager.standbyState) {
                        manager.standbyState = standbyState;
                        standbyChanged = true;
                    } else {
                        standbyChanged = false;
                    }
                    logger.debug("hasStandbyStateChanged=%b, mFirstDeviceStatusUpdate=%b", standbyChanged, manager.firstDeviceStatusUpdate);
                    CastCallbacks.Listener standbyListener = manager.castListener;
                    if (standbyListener != null && (standbyChanged || manager.firstDeviceStatusUpdate)) {
                        standbyListener.onStandbyStateChanged(manager.standbyState);
                    }
                    // Status details are cached without any listener callback.
                    if (!com.google.android.gms.cast.internal.a_2.d(manager.deviceStatusDetails, status.f)) {
                        manager.deviceStatusDetails = status.f;
                    }
                    // The first-update flag is cleared only after all three callbacks, so on the
                    // first update each of them fires even when nothing differs.
                    manager.firstDeviceStatusUpdate = false;
                    return;
                }
            case 4:
                {
                    // Kind 4 job. Applies the compare, store and notify pattern to the application
                    // status string: the listener fires when the string changed or on the first
                    // update, and the first-update flag is cleared afterwards.
                    AppStatusHandler handler = (AppStatusHandler) this.target;
                    zzb status = (zzb) this.payload;
                    AppSession session = handler.session;
                    Objects.requireNonNull(session);
                    String applicationStatus = status.a;
                    boolean changed;
                    if (!com.google.android.gms.cast.internal.a_2.d(applicationStatus, session.applicationStatus)) {
                        session.applicationStatus = applicationStatus;
                        changed = true;
                    } else {
                        changed = false;
                    }
                    AppSession.LOGGER.debug("hasChanged=%b, mFirstApplicationStatusUpdate=%b", changed, session.firstApplicationStatusUpdate);
                    CastCallbacks.Listener listener = session.castListener;
                    if (listener != null && (changed || session.firstApplicationStatusUpdate)) {
                        listener.onApplicationStatusChanged();
                    }
                    session.firstApplicationStatusUpdate = false;
                    return;
                }
            case 6:
                {
                    // Kind 6 job: loads the HTML string into the engine's view as text/html in
                    // UTF-8; kind 7 posts this kind to load its generated page.
                    z3_2 engine = (z3_2) this.target;
                    String html = (String) this.payload;
                    engine.a.loadData(html, "text/html", "UTF-8");
                    return;
                }
            case 7:
                {
                    // Kind 7 job. Creates a JavaScript engine, wires its load and reload handlers,
                    // loads factory.c in one of three forms, and schedules a delayed follow-up
                    // task. If creating the engine throws, the error is logged and reported and
                    // callback.onLoadFailed() is the only callback made.
                    a4_2 factory = (a4_2) this.target;
                    TaskCallback callback = (TaskCallback) this.payload;
                    Objects.requireNonNull(factory);
                    z3_2 engine;
                    try {
                        Context context = factory.b;
                        zzbbq versionInfo = factory.d;
                        engine = new z3_2(context, versionInfo);
                    } catch (Throwable e) {
                        Logger2.logException("Error creating webview.", e);
                        z7_2 errorState = AppGlobals.instance.errorState;
                        m6_2.a(errorState.e, errorState.f).c(e, "SdkJavascriptFactory.loadJavascriptEngine");
                        callback.onLoadFailed();
                        return;
                    }
                    // The page-load listener is attached to the engine's client host before
                    // loading starts.
                    vf_2 loadListener = new vf_2(factory, callback, engine);
                    WebViewClientHost clientHost = engine.a.N0();
                    y3_2 clientCallback = new y3_2(loadListener);
                    ((t8_2) clientHost).h = clientCallback;
                    JsLoadHandler loadHandler = new JsLoadHandler(factory, callback, engine);
                    // The "/jsLoaded" and "/requestReload" handlers are registered before the
                    // content load is posted below.
                    engine.a.p0("/jsLoaded", new JsHandler(engine, loadHandler));
                    // The holder is passed to reloadHandler and then pointed back at it, so
                    // handler and holder reference each other; the assignment has to follow the
                    // handler's construction.
                    CallbackHolder holder = new CallbackHolder(5);
                    JsLoadHandler reloadHandler = new JsLoadHandler(factory, engine, holder);
                    holder.callback = reloadHandler;
                    engine.a.p0("/requestReload", new JsHandler(engine, reloadHandler));
                    // The form is chosen from factory.c: "x.js" becomes a minimal page with
                    // <script src="x.js"> loaded through a kind-6 TaskRunner; text starting with
                    // "<html>" goes whole to BoundRunnable; anything else goes to JsScriptLoader
                    // as script. The ".js" test runs first, so "<html>...x.js" is treated as a
                    // script URL.
                    if (factory.c.endsWith(".js")) {
                        String html = String.format("<!DOCTYPE html><html><head><script src=\"%s\"></script></head><body></body></html>",
                                factory.c);
                        z3_2.n(new TaskRunner(engine, html));
                    } else if (factory.c.startsWith("<html>")) {
                        String html = factory.c;
                        z3_2.n(new BoundRunnable(engine, html));
                    } else {
                        String script = factory.c;
                        z3_2.n(new JsScriptLoader(engine, script, 1));
                    }
                    // The DelayedTask with the same factory, callback and engine is posted with a
                    // 60000L delay on o_2.i whichever branch loaded the content.
                    com.google.android.gms.ads.internal.util.o_2.i.postDelayed(new DelayedTask(factory, callback, engine, 1), 60000L);
                    return;
                }
            case 8:
                {
                    // Kind 8 job: the "/result" handler is registered before start(), so it is
                    // already in place when the controller begins.
                    AdWebViewController controller = (AdWebViewController) this.payload;
                    controller.registerHandler("/result", ResultHandlers.RESULT);
                    controller.start();
                    return;
                }
            case 9:
                // Kind 9 job: wraps the remote object with oi_2.b and passes it to X; a
                // RemoteException is logged and not rethrown.
                try {
                    ((t4_2) ((y3_2) this.payload).b).X(oi_2.b((RemoteObject) this.target));
                } catch (RemoteException e) {
                    Logger2.logRemoteError("#007 Could not call remote method.", e);
                }
                return;
            case 10:
                {
                    // Kind 10 job: forwards the error message under a fixed label to the player's
                    // listener f, and does nothing when f is null.
                    zzbef player = (zzbef) this.target;
                    String message = (String) this.payload;
                    i8_2 listener = player.f;
                    if (listener != null) {
                        ((zzbdf) listener).h("ExoPlayerAdapter error", message);
                    }
                    return;
                }
            case 11:
                {
                    // Kind 11 job. Initializes mediation adapters on the main thread, as the h_2.e
                    // check requires, from the adapter configs in the global settings.
                    d9_2 initializer = (d9_2) this.target;
                    Runnable onInitialized = (Runnable) this.payload;
                    Objects.requireNonNull(initializer);
                    com.google.android.gms.common.internal.h_2.e("Adapters must be initialized on the main thread.");
                    Map<String, com.google.android.gms.internal.ads.j4_2> adapterConfigs = ((com.google.android.gms.ads.internal.util.n_2) AppGlobals.instance.errorState.f())
                            .l().c;
                    // With no adapter configs, neither onInitialized nor any adapter runs.
                    if (!adapterConfigs.isEmpty()) {
                        // onInitialized runs before any adapter; if it throws, the warning is
                        // logged and all adapter setup below is skipped.
                        if (onInitialized != null) {
                            try {
                                onInitialized.run();
                            } catch (Throwable e) {
                                Logger2.logWarning("Could not initialize rewarded ads.", e);
                                return;
                            }
                        }
                        // Adapter setup also needs a non-null value in initializer.c.b.
                        if (initializer.c.b.get() != null) {
                            // Collect the ad unit ids of every adapter class
                            HashMap<String, List<String>> adapterIds = new HashMap<>();
                            Iterator<com.google.android.gms.internal.ads.j4_2> iterator = adapterConfigs.values().iterator();
                            while (iterator.hasNext()) {
                                // Example: configs {a=["A","B"], g="u1"} and {a=["A"], g=null}
                                // give A→["u1"] and B→["u1"]. A name gets an entry even when its
                                // ad unit id is null, so an adapter listed only with null ids is
                                // still initialized, with an empty list.
                                for (com.google.android.gms.internal.ads.i4_2 adapterConfig : iterator.next().a) {
                                    String adUnitId = adapterConfig.g;
                                    for (String adapterName : adapterConfig.a) {
                                        if (!adapterIds.containsKey(adapterName)) {
                                            adapterIds.put(adapterName, new ArrayList<>());
                                        }
                                        if (adUnitId != null) {
                                            adapterIds.get(adapterName).add(adUnitId);
                                        }
                                    }
                                }
                            }
                            // One empty JSONObject is shared by every adapter lookup in the loop
                            // below.
                            JSONObject settings = new JSONObject();
                            for (Map.Entry<String, List<String>> entry : adapterIds.entrySet()) {
                                String adapterName = entry.getKey();
                                // Failures in N() and k2 are wrapped in zzdrl and caught per
                                // adapter, so one failing adapter logs a warning and the loop
                                // moves on; HashMap iteration gives no fixed adapter order.
                                try {
                                    MediationPair pair = initializer.d.a(adapterName, settings);
                                    if (pair != null) {
                                        ne_2 adapter = (ne_2) pair.adapter;
                                        // Adapters for which a() returns true are skipped, as are
                                        // those whose N() returns false.
                                        if (!adapter.a()) {
                                            boolean isInitializable;
                                            try {
                                                isInitializable = adapter.a.N();
                                            } catch (Throwable e) {
                                                throw new zzdrl(e);
                                            }
                                            if (isInitializable) {
                                                dc_2 listener = (dc_2) pair.listener;
                                                List<String> ids = entry.getValue();
                                                Context context = initializer.a;
                                                try {
                                                    adapter.a.k2(ObjectWrapper.wrap(context), listener, ids);
                                                } catch (Throwable e) {
                                                    throw new zzdrl(e);
                                                }
                                                Logger2.logInfo("Initialized rewarded video mediation adapter " + adapterName);
                                            }
                                        }
                                    }
                                } catch (zzdrl e) {
                                    Logger2.logWarning("Failed to initialize rewarded video mediation adapter \"" + adapterName + "\"", e);
                                }
                            }
                        }
                    }
                    return;
                }
            case 12:
                {
                    // Kind 12 job: offers the runnable to the delegate through s1; if s1 returns
                    // false or throws RemoteException, the runnable runs here on the current
                    // thread, and when s1 returns true this code does not run it.
                    RewardListener listener = (RewardListener) this.target;
                    Runnable runnable = (Runnable) this.payload;
                    Objects.requireNonNull(listener);
                    try {
                        if (!listener.delegate.s1(ObjectWrapper.wrap(runnable))) {
                            runnable.run();
                        }
                    } catch (RemoteException e) {
                        runnable.run();
                    }
                    return;
                }
            case 13:
                {
                    // Kind 13 job. Places the attribution view, either inside a matching asset
                    // container or on the overlay, then finds the media container and fills it
                    // with media content or the main image. Both phases read views from the
                    // provider, and the media phase always queues a BoundRunnable on the
                    // renderer's executor.
                    AdLayoutRenderer renderer = (AdLayoutRenderer) this.target;
                    AdViewProvider provider = (AdViewProvider) this.payload;
                    ViewGroup attributionContainer = null;
                    // The container lookup only happens when d() or b() is true; the two asset ids
                    // are tried in array order and the first view that is a ViewGroup wins.
                    if (renderer.layoutConfig.d() || renderer.layoutConfig.b()) {
                        String[] containerIds = {"1098", "3011"};
                        for (int index = 0; index < 2; index++) {
                            View view = provider.getAssetView(containerIds[index]);
                            if (view != null && view instanceof ViewGroup) {
                                attributionContainer = (ViewGroup) view;
                                break;
                            }
                        }
                    }
                    Context context = provider.getContainerView().getContext();
                    // -2 is WRAP_CONTENT for both width and height.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
                    NativeAdAssets assets = renderer.assets;
                    View existingView;
                    // adChoicesView is read under the assets' monitor; the branch below reads it
                    // again under the same monitor and uses that second value.
                    synchronized (assets) {
                        existingView = assets.adChoicesView;
                    }
                    View attributionView;
                    if (existingView != null) {
                        NativeAdAssets currentAssets = renderer.assets;
                        synchronized (currentAssets) {
                            attributionView = currentAssets.adChoicesView;
                        }
                        zzagy attribution = renderer.attribution;
                        // Position is applied only when the view is not placed in a container.
                        if (attribution != null && attributionContainer == null) {
                            AdLayoutRenderer.applyPosition(params, attribution.e);
                            attributionView.setLayoutParams(params);
                        }
                    } else if (!(renderer.assets.getAttributionIcon() instanceof AttributionInfo)) {
                        attributionView = null;
                    } else {
                        AttributionInfo info = (AttributionInfo) renderer.assets.getAttributionIcon();
                        if (attributionContainer == null) {
                            AdLayoutRenderer.applyPosition(params, info.position);
                        }
                        attributionView = new zzags(context, info, params);
                        AdFlag<String> key = AdFlags.ATTRIBUTION_CONTENT_DESCRIPTION;
                        attributionView.setContentDescription(Settings.instance.clientFlags.get(key));
                    }
                    if (attributionView != null) {
                        // The view is detached from its current parent first because Android's
                        // addView throws IllegalStateException for a child that already has a
                        // parent.
                        if (attributionView.getParent() instanceof ViewGroup) {
                            ((ViewGroup) attributionView.getParent()).removeView(attributionView);
                        }
                        if (attributionContainer != null) {
                            // The container is cleared so that the attribution view becomes its
                            // only child.
                            attributionContainer.removeAllViews();
                            attributionContainer.addView(attributionView);
                        } else {
                            // Without a container, the view is wrapped in a full-size zza layout
                            // (-1 is MATCH_PARENT) added to the overlay; with no overlay the
                            // wrapper stays unattached, but the view is still registered below.
                            RelativeLayout layout = new zza(provider.getContainerView().getContext());
                            layout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                            layout.addView(attributionView);
                            FrameLayout overlay = provider.getOverlayContainer();
                            if (overlay != null) {
                                overlay.addView(layout);
                            }
                        }
                        // The attribution view is registered with the provider under its
                        // attribution asset id, with the flag set to true.
                        provider.registerAssetView(provider.getAttributionAssetId(), attributionView, true);
                    }
                    hg_2 mediaAssetIds = (hg_2) ka_2.o_3;
                    int count = mediaAssetIds.d;
                    ViewGroup mediaContainer = null;
                    int index = 0;
                    // The media container is the first ViewGroup among the asset ids in
                    // mediaAssetIds, whose d field gives the count; it stays null when none match.
                    while (index < count) {
                        View view = provider.getAssetView((String) mediaAssetIds.get(index));
                        index++;
                        if (view instanceof ViewGroup) {
                            mediaContainer = (ViewGroup) view;
                            break;
                        }
                    }
                    // The executor task receives the container even when it is null, and it is
                    // queued before the media handling below.
                    renderer.executor.execute(new BoundRunnable(renderer, mediaContainer));
                    if (mediaContainer != null) {
                        // When the media view can be shown, the media content, if any, receives
                        // the provider and container as a pair; otherwise the container is cleared
                        // and the main image is put in it.
                        if (renderer.canShowMediaView(mediaContainer)) {
                            if (renderer.assets.getMediaContent() != null) {
                                renderer.assets.getMediaContent().H0(new ValuePair<>(provider, mediaContainer));
                            }
                        } else {
                            mediaContainer.removeAllViews();
                            View containerView = provider.getContainerView();
                            Context viewContext = null;
                            if (containerView != null) {
                                viewContext = containerView.getContext();
                            }
                            if (viewContext != null) {
                                x1_2 imageSource = renderer.imageProvider.a();
                                if (imageSource != null) {
                                    IObjectWrapper drawableHolder;
                                    try {
                                        drawableHolder = imageSource.d();
                                        // A null drawable holder or a RemoteException ends run()
                                        // here, and no image view is added.
                                        if (drawableHolder == null) {
                                            return;
                                        }
                                    } catch (RemoteException e) {
                                        Logger2.logErrorMessage("Could not get main image drawable");
                                        return;
                                    }
                                    Drawable drawable = (Drawable) ObjectWrapper.unwrap(drawableHolder);
                                    if (drawable != null) {
                                        ImageView imageView = new ImageView(viewContext);
                                        imageView.setImageDrawable(drawable);
                                        // The provider's scale type is used only when the provider
                                        // supplies one and the USE_CUSTOM_SCALE_TYPE flag is true;
                                        // every other case uses CENTER_INSIDE.
                                        IObjectWrapper scaleTypeHolder = provider.getScaleType();
                                        if (scaleTypeHolder != null) {
                                            AdFlag<Boolean> key = AdFlags.USE_CUSTOM_SCALE_TYPE;
                                            if (Settings.instance.clientFlags.get(key).booleanValue()) {
                                                imageView.setScaleType((ImageView.ScaleType) ObjectWrapper.unwrap(scaleTypeHolder));
                                            } else {
                                                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                            }
                                        } else {
                                            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                        }
                                        // -1 is MATCH_PARENT, so the image fills the media
                                        // container.
                                        imageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                                        mediaContainer.addView(imageView);
                                    }
                                }
                            }
                        }
                    }
                    return;
                }
            case 14:
                {
                    // Kind 14 job: a non-empty error string from the global settings goes to a();
                    // a null or empty one makes c() receive a new Exception with no message.
                    g8_2 callback = (g8_2) this.payload;
                    String error = ((com.google.android.gms.ads.internal.util.n_2) AppGlobals.instance.errorState.f()).l().e;
                    if (!TextUtils.isEmpty(error)) {
                        callback.a(error);
                    } else {
                        callback.c(new Exception());
                    }
                    return;
                }
            case 15:
                {
                    // Kinds 15, 16 and 17 all forward the error to onAdFailedToLoad on a listener
                    // reached through holder.d_4; they differ only in the chain of casts used to
                    // reach it.
                    c9_2 holder = (c9_2) this.target;
                    zzym error = (zzym) this.payload;
                    ((AdErrorListener) ((hd_2) holder.d_4).d.d_4).onAdFailedToLoad(error);
                    return;
                }
            case 16:
                {
                    l6_2 holder = (l6_2) this.target;
                    zzym error = (zzym) this.payload;
                    ((od_2) holder.d_4).d.onAdFailedToLoad(error);
                    return;
                }
            case 17:
                {
                    c9_2 holder = (c9_2) this.target;
                    zzym error = (zzym) this.payload;
                    ((ce_2) holder.d_4).d.onAdFailedToLoad(error);
                    return;
                }
            case 18:
                // Kind 18 job: delegates to the static hh_2.r with payload and target.
                hh_2.r((hh_2) this.payload, (bg_2) this.target);
                return;
            case 19:
                // Kind 19 leaves the switch without doing any work.
                break;
            case 20:
                {
                    // Kind 20 job: holder.d_4 ends up null either way, and then f() is called on
                    // every value of the payload's n collection in index order.
                    c9_2 holder = (c9_2) this.target;
                    if ((br_2) holder.d_4 != null) {
                        holder.d_4 = null;
                    }
                    int size = ((nr_2) this.payload).n.size();
                    for (int index = 0; index < size; index++) {
                        ((nr_2) this.payload).n.valueAt(index).f();
                    }
                    break;
                }
            case 23:
                // Kind 23 runs fetchContent and then falls through to the shared return used by
                // kinds 21 and 22.
                fetchContent();
                // falls through
            case 21:
            case 22:
                return;
            case 24:
                ((MeasurementTaskHolder) this.payload).manager.prepare();
                if (((zzab) this.target).c.C() == null) {
                    MeasurementManager manager = ((MeasurementTaskHolder) this.payload).manager;
                    zzab property = (zzab) this.target;
                    Objects.requireNonNull(manager);
                    String packageName = property.a;
                    Objects.requireNonNull(packageName, "null reference");
                    zzp appInfo = manager.createAppInfo(packageName);
                    if (appInfo != null) {
                        manager.clearConditionalProperty(property, appInfo);
                    }
                } else {
                    MeasurementManager manager = ((MeasurementTaskHolder) this.payload).manager;
                    zzab property = (zzab) this.target;
                    Objects.requireNonNull(manager);
                    String packageName = property.a;
                    Objects.requireNonNull(packageName, "null reference");
                    zzp appInfo = manager.createAppInfo(packageName);
                    if (appInfo != null) {
                        manager.setConditionalProperty(property, appInfo);
                    }
                }
                return;
            case 25:
                {
                    ((MeasurementTaskHolder) this.payload).manager.prepare();
                    MeasurementManager manager = ((MeasurementTaskHolder) this.payload).manager;
                    zzp appInfo = (zzp) this.target;
                    manager.getScheduler().g();
                    manager.checkInitialized();
                    com.google.android.gms.common.internal.h_2.f(appInfo.a);
                    ConsentSettings consent = ConsentSettings.fromString(appInfo.v);
                    ConsentSettings previousConsent = manager.getConsent(appInfo.a);
                    manager.getLogger().n.c("Setting consent, package, consent", appInfo.a, consent);
                    manager.setConsent(appInfo.a, consent);
                    if (consent.isRestrictedComparedTo(previousConsent)) {
                        manager.applyConsent(appInfo);
                    }
                    return;
                }
            case 26:
                // Kind 26 job; see fetchValueAndNotify for the locking and wake-up rule.
                fetchValueAndNotify();
                return;
            case 27:
                ((MeasurementClient) this.payload).set((Boolean) this.target, true);
                return;
            case 28:
                {
                    // Kind 28 job. Sends the current screen to the connected service, or logs a
                    // failure when no service is stored. A null screen sends id 0 with null name
                    // and class; r() runs only after a successful send, and a RemoteException is
                    // logged instead.
                    com.google.android.gms.measurement.internal.o_2 tracker = (com.google.android.gms.measurement.internal.o_2) this.payload;
                    com.google.android.gms.measurement.internal.e_2 service = tracker.d;
                    if (service == null) {
                        ((com.google.android.gms.measurement.internal.l_2) tracker.a).B().f
                                .a("Failed to send current screen to service");
                    } else {
                        try {
                            ScreenViewParams screen = (ScreenViewParams) this.target;
                            if (screen == null) {
                                service.w3(0L, null, null,
                                        ((com.google.android.gms.measurement.internal.l_2) tracker.a).a.getPackageName());
                            } else {
                                service.w3(screen.screenId, screen.screenName, screen.screenClass,
                                        ((com.google.android.gms.measurement.internal.l_2) tracker.a).a.getPackageName());
                            }
                            ((com.google.android.gms.measurement.internal.o_2) this.payload).r();
                        } catch (RemoteException e) {
                            ((com.google.android.gms.measurement.internal.l_2) ((com.google.android.gms.measurement.internal.o_2) this.payload).a)
                                    .B().f.b("Failed to send current screen to the service", e);
                        }
                    }
                    return;
                }
            default:
                // Of the kinds the constructors set, only 29 reaches this branch.
                onServiceConnected();
                return;
        }
    }

    /**
     * Kind 9: payload is the y3_2 whose b receives the call, and target is the remote object to
     * wrap.
     */
    public TaskRunner(y3_2 r1, RemoteObject r2) {
        this.kind = 9;
        this.payload = r1;
        this.target = r2;
    }

    /**
     * Kind 6: target is the engine and payload the HTML to load.
     */
    public TaskRunner(z3_2 r1, String r2) {
        this.kind = 6;
        this.target = r1;
        this.payload = r2;
    }

    /**
     * Kind 7: target is the factory holding context, version info and content, and payload the
     * callback told about load failure.
     */
    public TaskRunner(a4_2 r1, TaskCallback r2) {
        this.kind = 7;
        this.target = r1;
        this.payload = r2;
    }

    public TaskRunner(l6_2 r1, zzym r2) {
        this.kind = 16;
        this.target = r1;
        this.payload = r2;
    }

    public TaskRunner(zzbef r1, String r2) {
        this.kind = 10;
        this.target = r1;
        this.payload = r2;
    }

    public TaskRunner(c9_2 r1, zzym r2) {
        this.kind = 15;
        this.target = r1;
        this.payload = r2;
    }

    public TaskRunner(c9_2 r1, zzym r2, ClickTracker r3) {
        this.kind = 17;
        this.target = r1;
        this.payload = r2;
    }

    /**
     * Kind 11: payload is the runnable run before adapters are initialized; it may be null.
     */
    public TaskRunner(d9_2 r1, Runnable r2) {
        this.kind = 11;
        this.target = r1;
        this.payload = r2;
    }

    public TaskRunner(o9_2 r1, AdWebViewController r2) {
        this.kind = 8;
        this.target = r1;
        this.payload = r2;
    }

    /**
     * Kind 19: payload and target are stored, and run() leaves the switch at once for this kind.
     */
    public TaskRunner(ea_2 r1, String r2) {
        this.kind = 19;
        this.payload = r1;
        this.target = r2;
    }

    public TaskRunner(hh_2 r1, bg_2 r2) {
        this.kind = 18;
        this.payload = r1;
        this.target = r2;
    }

    public TaskRunner(nr_2 r1, c9_2 r2) {
        this.kind = 20;
        this.payload = r1;
        this.target = r2;
    }

    /**
     * Kind 23: payload is the fetch task and target the view whose content it reads.
     */
    public TaskRunner(es r1, View r2) {
        this.kind = 23;
        this.payload = r1;
        this.target = r2;
    }

    public TaskRunner(com.google.android.gms.measurement.internal.o_2 r1, ScreenViewParams r2) {
        this.kind = 28;
        this.payload = r1;
        this.target = r2;
    }

    public TaskRunner(AppStatusHandler r1, zzb r2) {
        this.kind = 4;
        this.target = r1;
        this.payload = r2;
    }

    /**
     * Kind 24: target is the conditional property whose c.C() result picks set or clear.
     */
    public TaskRunner(MeasurementTaskHolder r1, zzab r2) {
        this.kind = 24;
        this.payload = r1;
        this.target = r2;
    }

    /**
     * Kind 25: target is the app info whose v field is parsed into consent settings.
     */
    public TaskRunner(MeasurementTaskHolder r1, zzp r2) {
        this.kind = 25;
        this.payload = r1;
        this.target = r2;
    }

    public TaskRunner(MeasurementClient r1, Boolean r2) {
        this.kind = 27;
        this.payload = r1;
        this.target = r2;
    }

    /**
     * Kind 26: target is the reference that is filled and notified; callers waiting on it should
     * hold its monitor.
     */
    public TaskRunner(MeasurementClient r1, AtomicReference r2) {
        this.kind = 26;
        this.payload = r1;
        this.target = r2;
    }

    /**
     * Kind 29: handled by the default branch, which runs onServiceConnected.
     */
    public TaskRunner(ServiceConnectionState r1, com.google.android.gms.measurement.internal.e_2 r2) {
        this.kind = 29;
        this.payload = r1;
        this.target = r2;
    }

    /**
     * Kind 1: payload is the request array, of which only index 0 is read.
     */
    public TaskRunner(ImageLoader r1, ImageRequest[] r2) {
        this.kind = 1;
        this.target = r1;
        this.payload = r2;
    }

    /**
     * Kind 2: target is the batch, which must already be marked submitted when run() delivers it.
     */
    public TaskRunner(MeasurementDelivery r1, MeasurementBatch r2) {
        this.kind = 2;
        this.payload = r1;
        this.target = r2;
    }

    public TaskRunner(ValuePair r1, Surface r2) {
        this.kind = 22;
        this.payload = r1;
        this.target = r2;
    }

    public TaskRunner(ValuePair r1, PlaybackState r2) {
        this.kind = 21;
        this.payload = r1;
        this.target = r2;
    }

    public TaskRunner(RewardListener r1, Runnable r2) {
        this.kind = 12;
        this.target = r1;
        this.payload = r2;
    }

    /**
     * Kind 13: target is the renderer holding assets and executor, and payload the provider of
     * asset and container views.
     */
    public TaskRunner(AdLayoutRenderer r1, AdViewProvider r2) {
        this.kind = 13;
        this.target = r1;
        this.payload = r2;
    }

    public TaskRunner(ErrorSource r1, g8_2 r2) {
        this.kind = 14;
        this.target = r1;
        this.payload = r2;
    }

    /**
     * Kind 3: target is the manager whose cached cast state is compared and updated, and payload
     * the new status.
     */
    public TaskRunner(CastSessionManager r1, zzu r2) {
        this.kind = 3;
        this.target = r1;
        this.payload = r2;
    }
}
