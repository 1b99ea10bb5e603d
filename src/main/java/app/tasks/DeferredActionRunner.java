/*
 * Wraps one of many unrelated objects in a Runnable so a single class can carry deferred work to
 * whatever executes it. Each constructor stores its argument in payload and fixes kind to its own
 * number. run switches on kind, casts payload back to that constructor's type and performs that
 * branch's action. Instances share no state with each other; branches touch only their payload and
 * process-wide singletons such as AppGlobals.instance, ConfigLookup.instance and the
 * notification-cancelled flag. Most branches finish at once, but kind 9 loops until its thread is
 * interrupted.
 */
package app.tasks;

import android.app.NotificationManager;
import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.internal.ads.c1_2;
import com.google.android.gms.internal.ads.h1_2;
import com.google.android.gms.internal.ads.h9_2;
import com.google.android.gms.internal.ads.hd_2;
import com.google.android.gms.internal.ads.i8_2;
import com.google.android.gms.internal.ads.ka_2;
import com.google.android.gms.internal.ads.l1_2;
import com.google.android.gms.internal.ads.nd_2;
import com.google.android.gms.internal.ads.qd_2;
import com.google.android.gms.internal.ads.r9_2;
import com.google.android.gms.internal.ads.t8_2;
import com.google.android.gms.internal.ads.v2;
import com.google.android.gms.internal.ads.v8_2;
import com.google.android.gms.internal.ads.zzbcw;
import com.google.android.gms.internal.ads.zzbcy;
import com.google.android.gms.internal.ads.zzbdf;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.ErrorFactory;
import app.ads2.PreviewRequest;
import app.availability.AvailabilityFlags;
import com.google.android.gms.common.GoogleApiAvailability;
import app.core.AppGlobals;
import logging.Logger2;
import app.state.StateToggle;
import com.google.android.gms.dynamic.ObjectWrapper;
import app.wrapper.WrapperHandle;
import ads.internal.AdLoadNotifier;
import ads.internal.CleanupTask;
import ads.internal.ClientTask;
import ads.internal.ConfigFlag;
import ads.internal.ConfigKeys;
import ads.internal.ConfigLookup;
import ads.internal.CsiEntry;
import ads.internal.EngineHost;
import ads.internal.ErrorReceiver;
import ads.internal.ImageTask;
import ads.internal.PendingStep;
import ads.internal.PingTask;
import ads.internal.PlaybackListener;
import ads.internal.QueuedTask;
import ads.internal.TaskHolder;
import ads.internal.WebViewHost;
import ads.internal.WorkerState;

public final class DeferredActionRunner implements Runnable {

	/**
	 * Set by the constructor and never changed, it is the only thing run uses to decide how to
	 * cast payload, so a new constructor needs an unused number and a matching case; kind 5 is
	 * never assigned.
	 */
	public final int kind;
	/**
	 * Holds the constructor argument as given, except for kind 20, where it is a WeakReference to
	 * that argument.
	 */
	public final Object payload;

	public DeferredActionRunner(ConfigHolder config) {
		kind = 0;
		payload = config;
	}

	public DeferredActionRunner(PreviewRequest config) {
		kind = 1;
		payload = config;
	}

	public DeferredActionRunner(StateToggle worker) {
		kind = 2;
		payload = worker;
	}

	public DeferredActionRunner(com.google.android.gms.cloudmessaging.c_2 worker) {
		kind = 3;
		payload = worker;
	}

	public DeferredActionRunner(com.google.android.gms.common.api.internal.n_2 task) {
		kind = 4;
		payload = task;
	}

	public DeferredActionRunner(com.google.android.gms.common.api.internal.j_2 gc) {
		kind = 6;
		payload = gc;
	}

	public DeferredActionRunner(c1_2 activatable) {
		kind = 7;
		payload = activatable;
	}

	public DeferredActionRunner(AdLoadNotifier p) {
		kind = 8;
		payload = p;
	}

	public DeferredActionRunner(h1_2 r) {
		kind = 9;
		payload = r;
	}

	public DeferredActionRunner(ClientTask client) {
		kind = 10;
		payload = client;
	}

	public DeferredActionRunner(zzbcw dialog) {
		kind = 11;
		payload = dialog;
	}

	public DeferredActionRunner(i8_2 task) {
		kind = 13;
		payload = task;
	}

	public DeferredActionRunner(zzbcy view) {
		kind = 12;
		payload = view;
	}

	public DeferredActionRunner(t8_2 overlayView) {
		kind = 14;
		payload = overlayView;
	}

	public DeferredActionRunner(WrapperHandle callbacks) {
		kind = 15;
		payload = callbacks;
	}

	public DeferredActionRunner(v8_2 overlay) {
		kind = 16;
		payload = overlay;
	}

	public DeferredActionRunner(TaskHolder runnable) {
		kind = 17;
		payload = runnable;
	}

	public DeferredActionRunner(PingTask lastPingTask) {
		kind = 18;
		payload = lastPingTask;
	}

	public DeferredActionRunner(WorkerState worker) {
		kind = 19;
		payload = worker;
	}

	public DeferredActionRunner(r9_2 videoController) {
		kind = 20;
		// A weak reference lets the controller be collected while this runner waits, which is why
		// case 20 checks for null before using it.
		payload = new WeakReference<>(videoController);
	}

	public DeferredActionRunner(WebViewHost webView) {
		kind = 21;
		payload = webView;
	}

	public DeferredActionRunner(ka_2 imageOverlay) {
		kind = 22;
		payload = imageOverlay;
	}

	public DeferredActionRunner(QueuedTask task) {
		kind = 23;
		payload = task;
	}

	public DeferredActionRunner(PendingStep step) {
		kind = 24;
		payload = step;
	}

	public DeferredActionRunner(CleanupTask gc) {
		kind = 25;
		payload = gc;
	}

	public DeferredActionRunner(ImageTask image) {
		kind = 26;
		payload = image;
	}

	public DeferredActionRunner(hd_2 p) {
		kind = 27;
		payload = p;
	}

	public DeferredActionRunner(nd_2 p) {
		kind = 28;
		payload = p;
	}

	public DeferredActionRunner(qd_2 p) {
		kind = 29;
		payload = p;
	}

	@Override
	public void run() {
		switch(kind) {
			case 0: ((ConfigHolder) payload).onResult(com.android.billingclient.api.j_2.n); break;
			case 1: {
				PreviewRequest request = (PreviewRequest) payload;
				Objects.requireNonNull(request);
				com.google.android.gms.ads.internal.util.b_2 preview = AppGlobals.instance.previewUtil;
				Context context = request.context;
				String adUnitId = request.adUnitId;
				String deviceId = request.deviceId;
				Objects.requireNonNull(preview);
				ConfigFlag<String> flag = ConfigKeys.IN_APP_PREVIEW_ENDPOINT;
				// Builds the request from the preview endpoint flag, ad unit and device id through
				// g, then passes its string form to the static e; an empty or null result skips
				// the parsing and falls to the failure message at the end.
				String response = com.google.android.gms.ads.internal.util.b_2.e(context,
					preview.g(context, ConfigLookup.instance.flags.get(flag), adUnitId, deviceId).toString(), deviceId);
				if (!TextUtils.isEmpty(response)) {
					String trimmed = response.trim();
					String gct;
					try {
						// A parse failure returns before gct is stored, so c keeps its earlier
						// value; status is written to e here, outside the lock below.
						JSONObject object = new JSONObject(trimmed);
						gct = object.optString("gct");
						preview.e = object.optString("status");
					} catch (JSONException e) {
						Logger2.error("Fail to get in app preview response json.", e);
						preview.d(context, "In-app preview failed to load because of a system error. Please try again later.",
							true, true);
						return;
					}
					// c is written only while holding preview.a, so readers that lock the same
					// object see a complete value.
					synchronized (preview.a) {
						preview.c = gct;
					}
					// Status values are checked in the order 2, 1, 0; any other status, including
					// a missing one that optString returns as an empty string, returns without
					// calling d or f.
					if ("2".equals(preview.e)) {
						Logger2.info("Creative is not pushed for this device.");
						preview.d(context, "There was no creative pushed from DFP to the device.", false, false);
						return;
					}
					if ("1".equals(preview.e)) {
						Logger2.info("The app is not linked for creative preview.");
						preview.f(context, adUnitId, deviceId);
						return;
					}
					if ("0".equals(preview.e)) {
						Logger2.info("Device is linked for in app preview.");
						preview.d(context, "The device is successfully linked for creative preview.", false, true);
					}
					return;
				}
				Logger2.info("Not linked for in app preview.");
				preview.d(context, "In-app preview failed to load because of a system error. Please try again later.", true,
					true);
				break;
			}
			case 2: ((StateToggle) payload).setActive(false); break;
			case 3: {
				com.google.android.gms.cloudmessaging.c_2 client =
					(com.google.android.gms.cloudmessaging.c_2) payload;
				synchronized (client) {
					// The check and the call to a run under the client's monitor, so another
					// synchronized path can't change a between them; nothing happens unless a is
					// exactly 1.
					if (client.a == 1) {
						client.a(1, "Timed out while binding");
					}
				}
				break;
			}
			case 4: {
				com.google.android.gms.common.api.internal.n_2 n = (com.google.android.gms.common.api.internal.n_2) payload;
				GoogleApiAvailability availability = n.d;
				Context context = n.c;
				Objects.requireNonNull(availability);
				// The notification is cancelled at most once per process
				if (!AvailabilityFlags.notificationCancelled.getAndSet(true)) {
					// The flag is set before the attempt, so a SecurityException or a missing
					// NotificationManager still uses up the single try and is not retried.
					try {
						NotificationManager manager = (NotificationManager) context.getSystemService("notification");
						if (manager != null) {
							manager.cancel(10436);
						}
					} catch (SecurityException e) {}
				}
				break;
			}
			case 6: {
				com.google.android.gms.common.api.internal.j_2 gc =
					(com.google.android.gms.common.api.internal.j_2) payload;
				// The lock is taken before o runs and released in finally, so an exception from o
				// cannot leave gc.m held.
				gc.m.lock();
				try {
					com.google.android.gms.common.api.internal.j_2.o(gc);
				} finally {
					gc.m.unlock();
				}
				break;
			}
			case 7: {
				c1_2 holder = (c1_2) payload;
				// With no listener nothing is notified; a RemoteException is logged and swallowed
				// so the runner ends normally.
				if (holder.a.a != null) {
					try {
						holder.a.a.z(1);
					} catch (RemoteException e) {
						Logger2.error("Could not notify onAdFailedToLoad event.", e);
					}
				}
				break;
			}
			case 8: {
				AdLoadNotifier notifier = (AdLoadNotifier) payload;
				// Same pattern as kind 7: skipped when no listener is set, and a failed remote
				// call is only logged.
				if (notifier.listener != null) {
					try {
						notifier.listener.onAdFailedToLoad(1);
					} catch (RemoteException e) {
						Logger2.error("Could not notify onAdFailedToLoad event.", e);
					}
				}
				break;
			}
			case 9: {
				h1_2 reporter = (h1_2) payload;
				Objects.requireNonNull(reporter);
				// Blocks on take for each queued report and leaves only on interruption, so this
				// runner holds its thread indefinitely; entries with an empty label are dropped
				// without sending.
				while (true) {
					l1_2 report;
					CsiEntry entry;
					try {
						report = reporter.a.take();
						entry = report.b();
					} catch (InterruptedException e) {
						Logger2.error("CsiReporter:reporter interrupted", e);
						return;
					}
					if (!TextUtils.isEmpty(entry.label)) {
						LinkedHashMap<String, String> base = reporter.b;
						Map<String, String> params;
						// The parameter map is read while holding report.c, after refreshing
						// csiState, then merged with the reporter's base map outside the lock
						// before b receives it with the entry.
						synchronized (report.c) {
							AppGlobals.instance.csiState.refresh();
							params = report.b;
						}
						reporter.b(reporter.a(base, params), entry);
					}
				}
			}
			case 10: ((ClientTask) payload).perform(); break;
			case 11: {
				i8_2 renderer = ((zzbcw) payload).p;
				// g and then i are called on the renderer only when p is set.
				if (renderer != null) {
					((zzbdf) renderer).g();
					((zzbdf) ((zzbcw) payload).p).i();
				}
				break;
			}
			case 12: ((zzbcy) payload).j(); break;
			case 13: {
				zzbdf VSyncRenderer = (zzbdf) (i8_2)payload;
				// p is detached from b only when g is set and p is attached to some parent.
				if (VSyncRenderer.g
					&& VSyncRenderer.p.getParent() != null
				) {
					VSyncRenderer.b.removeView(VSyncRenderer.p);
				}
				if (VSyncRenderer.o != null) {
					long elapsed;
					AppGlobals globals = AppGlobals.instance;
					// Times the bitmap grab with the app clock; for example a start of 1000 and an
					// end of 1040 give an elapsed 40 ms, and if e is 33 the branch below turns the
					// spinner off.
					long start = globals.clock.now();
					if (VSyncRenderer.f.getBitmap(VSyncRenderer.o) != null) {
						VSyncRenderer.q = true;
					}
					elapsed = globals.clock.now() - start;
					if (Logger2.isDebugEnabled()) {
						StringBuilder sb = new StringBuilder(46);
						sb.append("Spinner frame grab took ");
						sb.append(elapsed);
						sb.append("ms");
						Logger2.debug(sb.toString());
					}
					// Crossing the threshold clears j and o, so later runs skip the grab, and
					// reports the elapsed time under spinner_jank when a listener is set.
					if (elapsed > VSyncRenderer.e) {
						Logger2.warn("Spinner frame grab crossed jank threshold! Suspending spinner.");
						VSyncRenderer.j = false;
						VSyncRenderer.o = null;
						l1_2 activatedListener = VSyncRenderer.c;
						if (activatedListener != null) {
							activatedListener.c("spinner_jank", Long.toString(elapsed));
						}
					}
				}
				break;
			}
			case 14: {
				t8_2 m = (t8_2) payload;
				// h0 runs before the overlay is looked up; when G returns null, h0 is the only
				// call made.
				m.a.h0();
				com.google.android.gms.ads.internal.overlay.b_2 adOverlay = m.a.G();
				if (adOverlay != null) {
					adOverlay.l.removeView(adOverlay.f);
					adOverlay.p6(true);
				}
				break;
			}

			case 15: AppGlobals.instance.dispatcher.dispatch((WrapperHandle) payload); break;
			case 16: v8_2.S0((v8_2) payload); break;
			case 17: {
				h9_2 engine = ((EngineHost) ((TaskHolder) payload).target).engine;
				// b runs and i is set under the engine's monitor, so code synchronized on the
				// engine sees both changes together.
				synchronized (engine) {
					engine.b();
					engine.i = true;
				}
				break;
			}
			case 18: {
				PingTask task = (PingTask) payload;
				v2 listener = task.listenerHolder.listener;
				if (listener != null) {
					try {
						// The ad is fetched inside the try, so a RemoteException from getAd or d6
						// is reported rather than thrown; the context is passed across wrapped in
						// an ObjectWrapper.
						com.google.android.gms.internal.ads.r_2 ad = task.adSource.getAd();
						listener.d6(ad, ObjectWrapper.wrap(task.context));
					} catch (RemoteException e) {
						Logger2.reportError("RemoteException when notifyAdLoad is called", e);
					}
				}
				break;
			}

			case 19: ((WorkerState) payload).active = false; break;
			case 20: {
				// The controller is only held weakly and may already be gone
				r9_2 controller = (r9_2) ((WeakReference) payload).get();
				if (controller != null) {
					controller.L0(PlaybackListener::onEvent);
				}
				break;
			}
			case 21: ((WebViewHost) payload).update(); break;
			case 22: {
				ka_2 overlay = (ka_2) payload;
				// The view is created once, at full parent width (-1) and zero height, and reused
				// on later runs.
				if (overlay.g == null) {
					overlay.g = new View(overlay.d.getContext());
					overlay.g.setLayoutParams(new FrameLayout.LayoutParams(-1, 0));
				}
				// Adding only when d is not already the parent avoids adding the same child twice,
				// which a ViewGroup rejects.
				if (overlay.d != overlay.g.getParent()) {
					overlay.d.addView(overlay.g);
				}
				break;
			}

			case 23: ((QueuedTask) payload).execute(); break;
			case 24: ((PendingStep) payload).execute(); break;
			case 25: ((CleanupTask) payload).execute(); break;
			case 26: ((ImageTask) payload).execute(); break;
			// Passes a new error from ErrorFactory.create, with code 4 and no other details, to
			// the receiver held in d.d_4.
			case 27: ((ErrorReceiver) ((hd_2) payload).d.d_4).receive(ErrorFactory.create(4, null, null)); break;
			case 28: ((nd_2) payload).m6(5); break;
			// Of the constructors, only kind 29 reaches this branch, so payload here is a qd_2.
			default:
				((qd_2) payload).l6(5);
		}
	}
}
