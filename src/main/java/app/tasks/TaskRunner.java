/*
 * Wraps one of many unrelated target objects in a single Runnable, and run picks the action from a
 * tag fixed at construction. Each constructor stores its argument in target together with its own
 * kind code, and run casts target back to the matching type, so kind and the target's type must
 * always agree. Most kinds make one call on the target. A few do more work inline: checking a
 * debug link, sending a one-time init report, tearing down session resources, guarding a poll, and
 * lazily creating an advertising-id client.
 */
package app.tasks;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.j_2;
import com.google.android.gms.ads.internal.util.n_2;
import com.google.android.gms.cloudmessaging.c_2;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.internal.ads.ce_2;
import com.google.android.gms.internal.ads.ea_2;
import com.google.android.gms.internal.ads.h1_2;
import com.google.android.gms.internal.ads.hd_2;
import com.google.android.gms.internal.ads.nd_2;
import com.google.android.gms.internal.ads.qa_2;
import com.google.android.gms.internal.ads.qd_2;
import com.google.android.gms.internal.ads.sh_2;
import com.google.android.gms.internal.ads.zzbdf;
import com.google.android.gms.internal.ads.zzcql;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import app.ads2.BackgroundTask;
import app.ads2.DebugLinkTask;

import connection.ConnectionListener;
import connection.ConnectionOwner;

import org.json.JSONException;
import org.json.JSONObject;

import ads.internal.SdkGlobals;
import ads.internal.ConfigKeys;
import ads.internal.ResultConsumer;
import ads.internal.EventLogger;
import ads.internal.ErrorListener;
import ads.internal.ServiceWorker;
import ads.internal.Refresher;
import ads.internal.LifecycleHandler;
import ads.internal.ContainerHolder;
import ads.internal.ResourceReleaser;
import ads.internal.Completer;
import ads.internal.Pinger;
import ads.internal.MessageRouter;
import ads.internal.SessionState;
import ads.internal.Starter;
import ads.internal.Watcher;
import ads.internal.Loader;
import ads.internal.Tracker;
import ads.internal.Closer;
import ads.internal.AdFlags;

import app.ads.AdErrors;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import rpc.RpcClient;

import logging.Logger2;
import runtime.AppGlobals;

public final class TaskRunner implements Runnable {
    /**
     * Selects the branch taken in run. It is final, so it is set once by the constructor and never
     * changes.
     */
    public final int kind;
    /**
     * The object run acts on. Its runtime type must match the type tied to kind, or the cast in
     * run throws ClassCastException.
     */
    public final Object target;

    /**
     * Each constructor pairs its parameter type with a distinct kind code, which lets unrelated
     * target types share this one class.
     */
    public TaskRunner(ResultCallback callback) {
        this.kind = 0;
        this.target = callback;
    }

    public TaskRunner(com.google.android.gms.ads.internal.overlay.b_2 overlay) {
        this.kind = 1;
        this.target = overlay;
    }

    public TaskRunner(BackgroundTask backgroundTask) {
        this.kind = 2;
        this.target = backgroundTask;
    }

    public TaskRunner(DebugLinkTask debugLinkTask) {
        this.kind = 3;
        this.target = debugLinkTask;
    }

    public TaskRunner(n_2 helper) {
        this.kind = 4;
        this.target = helper;
    }

    public TaskRunner(c_2 messengerClient) {
        this.kind = 5;
        this.target = messengerClient;
    }

    public TaskRunner(RpcClient rpcClient) {
        this.kind = 6;
        this.target = rpcClient;
    }

    public TaskRunner(ConnectionOwner owner) {
        this.kind = 7;
        this.target = owner;
    }

    public TaskRunner(Runnable runnable) {
        this.kind = 8;
        this.target = runnable;
    }

    public TaskRunner(ServiceWorker worker) {
        this.kind = 9;
        this.target = worker;
    }

    public TaskRunner(zzbdf view) {
        this.kind = 10;
        this.target = view;
    }

    public TaskRunner(String value) {
        this.kind = 11;
        this.target = value;
    }

    public TaskRunner(ContainerHolder holder) {
        this.kind = 12;
        this.target = holder;
    }

    public TaskRunner(sh_2 sender) {
        this.kind = 13;
        this.target = sender;
    }

    public TaskRunner(Completer completer) {
        this.kind = 14;
        this.target = completer;
    }

    public TaskRunner(ResourceReleaser releaser) {
        this.kind = 15;
        this.target = releaser;
    }

    public TaskRunner(qa_2 caller) {
        this.kind = 16;
        this.target = caller;
    }

    public TaskRunner(Refresher refresher) {
        this.kind = 17;
        this.target = refresher;
    }

    public TaskRunner(Tracker tracker) {
        this.kind = 18;
        this.target = tracker;
    }

    public TaskRunner(Starter starter) {
        this.kind = 19;
        this.target = starter;
    }

    public TaskRunner(Pinger pinger) {
        this.kind = 20;
        this.target = pinger;
    }

    public TaskRunner(hd_2 host) {
        this.kind = 21;
        this.target = host;
    }

    public TaskRunner(nd_2 request) {
        this.kind = 22;
        this.target = request;
    }

    public TaskRunner(qd_2 request) {
        this.kind = 23;
        this.target = request;
    }

    public TaskRunner(Closer closer) {
        this.kind = 24;
        this.target = closer;
    }

    public TaskRunner(ce_2 holder) {
        this.kind = 25;
        this.target = holder;
    }

    public TaskRunner(LifecycleHandler handler) {
        this.kind = 26;
        this.target = handler;
    }

    public TaskRunner(Watcher watcher) {
        this.kind = 27;
        this.target = watcher;
    }

    public TaskRunner(ea_2 host) {
        this.kind = 29;
        this.target = host;
    }

    public TaskRunner(Loader loader) {
        this.kind = 28;
        this.target = loader;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ResultCallback) this.target).onResult(j_2.n, null);
                return;
            case 1:
                ((com.google.android.gms.ads.internal.overlay.b_2) this.target).l6();
                return;
            case 2:
                BackgroundTask backgroundTask = (BackgroundTask) this.target;
                // Fails fast with a NullPointerException before execute when the runner was built
                // with a null task.
                Objects.requireNonNull(backgroundTask);
                Thread.currentThread();
                ((BackgroundTask) this.target).execute();
                return;
            case 3:
                DebugLinkTask linkTask = (DebugLinkTask) this.target;
                Objects.requireNonNull(linkTask);
                com.google.android.gms.ads.internal.util.b_2 debugLinkManager = AppGlobals.instance.debugLinker;
                Context context = linkTask.context;
                String packageName = linkTask.packageName;
                String adUnit = linkTask.adUnit;
                String token = linkTask.token;
                // Records whether the device was already linked before this request, so the token
                // is registered only when the device newly enters debug mode.
                boolean wasLinked = debugLinkManager.c();
                // Builds the request from the configured endpoint, package name and ad unit, then
                // fetches the response body as a string. An empty result means the device is not
                // linked.
                String response = com.google.android.gms.ads.internal.util.b_2.e(context, debugLinkManager.g(context, AdFlags.instance.values.get(ConfigKeys.DEBUG_SIGNALS_ENDPOINT), packageName, adUnit).toString(), adUnit);
                if (TextUtils.isEmpty(response)) {
                    Logger2.info("Not linked for debug signals.");
                } else {
                    try {
                        // Only the exact string "1" counts as linked. For example,
                        // {"debug_mode":"0"} or a missing key gives false, which is still stored
                        // and then falls through to the f call below.
                        boolean equals = "1".equals(new JSONObject(response.trim()).optString("debug_mode"));
                        // Writes the flag under the manager's lock, so code that reads d under the
                        // same lock sees a consistent value.
                        synchronized (debugLinkManager.a) {
                            debugLinkManager.d = equals;
                        }
                        if (equals) {
                            if (!wasLinked && !TextUtils.isEmpty(token)) {
                                debugLinkManager.b(context, adUnit, token, packageName);
                            }
                            Logger2.info("Device is linked for debug signals.");
                            debugLinkManager.d(context, "The device is successfully linked for troubleshooting.", false, true);
                            // Returning here skips the f call that every other outcome reaches.
                            return;
                        }
                    } catch (JSONException e) {
                        Logger2.warn("Fail to get debug mode response json.", e);
                    }
                }
                // Reached for an empty response, a debug_mode other than "1", or JSON that fails
                // to parse.
                debugLinkManager.f(context, packageName, adUnit);
                return;
            case 4:
                ((n_2) this.target).p();
                return;
            case 5:
                ((c_2) this.target).a(2, "Service disconnected");
                return;
            case 6:
                // The warning is logged only when fail returns true. The IOException passed in
                // carries the message TIMEOUT.
                if (((RpcClient) this.target).fail(new IOException("TIMEOUT"))) {
                    Log.w("Rpc", "No response");
                    return;
                }
                return;
            case 7:
                ((ConnectionListener) ((ConnectionOwner) this.target).bridge).onConnectionResult(new ConnectionResult(4));
                return;
            case 8:
                // Resets this thread to the default priority, 0, before running the wrapped task,
                // so a priority changed earlier on the same thread does not carry over.
                android.os.Process.setThreadPriority(0);
                ((Runnable) this.target).run();
                return;
            case 9:
                ((ServiceWorker) this.target).process();
                return;
            case 10:
                ((zzbdf) this.target).c("surfaceCreated", new String[0]);
                return;
            case 11:
                String value = (String) this.target;
                h1_2 reporter = AppGlobals.instance.reporting.get();
                // A value is sent only when reporter.g does not already contain it. This branch
                // does not add the value to g itself.
                if (!reporter.g.contains(value)) {
                    // LinkedHashMap keeps sdkVersion ahead of ue when the parameters are handed to
                    // a.
                    Map<String, String> publications = new LinkedHashMap<>();
                    publications.put("sdkVersion", reporter.f);
                    publications.put("ue", value);
                    reporter.b(reporter.a(reporter.b, publications), null);
                    return;
                }
                return;
            case 12:
                ((MessageRouter) ((ContainerHolder) this.target).content).router.flush();
                return;
            case 13:
                ((sh_2) this.target).zza(new zzcql(3));
                return;
            case 14:
                Completer completer = (Completer) this.target;
                synchronized (completer) {
                    // Completing only when the future is not yet done, under the completer's
                    // monitor, makes repeated runs harmless.
                    if (!completer.future.isDone()) {
                        completer.future.complete(true);
                    }
                }
                return;
            case 15:
                ResourceReleaser releaser = (ResourceReleaser) this.target;
                // The monitor is stopped first, outside the state lock, and only then is the
                // session state cleared.
                releaser.monitor.stop();
                SessionState state = releaser.state;
                synchronized (state) {
                    // Each resource is destroyed before its reference is dropped. The null checks
                    // let a second run pass through without destroying anything twice.
                    if (state.primaryResource != null) {
                        state.primaryResource.destroy();
                        state.primaryResource = null;
                    }
                    if (state.secondaryResource != null) {
                        state.secondaryResource.destroy();
                        state.secondaryResource = null;
                    }
                    // The remaining fields and both collections are reset, leaving the state empty
                    // for its next use.
                    state.view = null;
                    state.properties.clear();
                    state.attachments.clear();
                    state.header = null;
                    state.content = null;
                    state.image = null;
                    state.action = null;
                    state.source = null;
                    state.label = null;
                    state.detail = null;
                    state.extra = null;
                    state.media = null;
                    state.info = null;
                }
                return;
            case 16:
                try {
                    ((qa_2) this.target).w();
                    return;
                } catch (RemoteException e) {
                    // The remote failure is logged and not rethrown, so the executor running this
                    // task sees a normal return.
                    Logger2.error("#007 Could not call remote method.", e);
                    return;
                }
            case 17:
                ((Refresher) this.target).refresh();
                return;
            case 18:
                Tracker tracker = (Tracker) this.target;
                EventLogger eventLog = tracker.eventLog;
                synchronized (eventLog) {
                    // Nothing is sent while reporting is disabled or deferred. Once initReported
                    // is true, later runs skip the send entirely.
                    if (AdFlags.instance.values.get(ConfigKeys.INIT_REPORTING_ENABLED).booleanValue()) {
                        if (!AdFlags.instance.values.get(ConfigKeys.INIT_REPORTING_DEFERRED).booleanValue() && !eventLog.initReported) {
                            Map<String, String> event = eventLog.createEvent();
                            event.put("action", "init_finished");
                            eventLog.events.add(event);
                            // Sends every queued event, including the init_finished event just
                            // added. The list is not cleared here.
                            for (Map<String, String> pending : eventLog.events) {
                                eventLog.sender.send(pending);
                            }
                            eventLog.initReported = true;
                        }
                    }
                }
                // Listeners are notified outside the event-log lock, and initialized becomes true
                // only after they have been dispatched.
                tracker.listeners.dispatch(ResultConsumer::consume);
                tracker.initialized = true;
                return;
            case 19:
                ((Starter) this.target).start();
                return;
            case 20:
                ((Pinger) this.target).ping();
                return;
            case 21:
                ((ErrorListener) ((hd_2) this.target).d.d_4).onError(AdErrors.of(6, null, null));
                return;
            case 22:
                nd_2 request = (nd_2) this.target;
                Objects.requireNonNull(request);
                // When check returns true, m6(5) is called directly. Otherwise the cancellation is
                // handed to the executor returned by request.a.f().
                if (SdkGlobals.instance.utils.check()) {
                    request.m6(5);
                    return;
                } else {
                    request.a.f().execute(new CancelClickListener(request));
                    return;
                }
            case 23:
                qd_2 pendingRequest = (qd_2) this.target;
                // Unlike the previous kind, this one always hands the cancellation to the
                // executor, with no check first.
                pendingRequest.a.f().execute(new CancelClickListener(pendingRequest));
                return;
            case 24:
                ((Closer) this.target).close();
                return;
            case 25:
                ((ce_2) this.target).d.onError(AdErrors.of(6, null, null));
                return;
            case 26:
                ((LifecycleHandler) this.target).handle();
                return;
            case 27:
                Watcher watcher = (Watcher) this.target;
                // Skip when a poll is already in progress.
                synchronized (watcher.lock) {
                    if (watcher.running) {
                        return;
                    }
                    // Testing and setting running inside the same lock makes the claim atomic, so
                    // two concurrent runs cannot both poll.
                    watcher.running = true;
                }
                try {
                    Watcher.poll(watcher);
                } catch (Exception e2) {
                    // Exceptions from poll are reported with code 2023 and -1 instead of being
                    // propagated, so the reset of running below still executes.
                    watcher.errorReporter.report(2023, -1L, e2);
                }
                synchronized (watcher.lock) {
                    // Clearing the flag under the lock lets the next run poll again.
                    watcher.running = false;
                }
                return;
            case 28:
                Loader loader = (Loader) this.target;
                Objects.requireNonNull(loader);
                try {
                    // Creates the client lazily, only when none exists yet and loading is enabled.
                    // The constructor receives a timeout of 30000 milliseconds.
                    if (loader.idClient == null && loader.enabled) {
                        AdvertisingIdClient client = new AdvertisingIdClient(loader.context, 30000L, false, false);
                        client.start();
                        loader.idClient = client;
                    }
                } catch (GooglePlayServicesNotAvailableException | IOException | GooglePlayServicesRepairableException e3) {
                    // On any of these failures the field is left null, so a later run tries to
                    // create the client again.
                    loader.idClient = null;
                }
                return;
            default:
                return;
        }
    }
}
