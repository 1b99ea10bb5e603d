/*
 * Bundles many small callback roles into one final class: each constructor stores one collaborator
 * in target and fixes kind, and each interface method casts target back to the type it expects.
 * Only apply and then are shared by several roles and switch on kind; every other method assumes
 * the instance was built with the matching constructor, so calling it on an instance built for
 * another role fails at the cast. The longest path is kind 1, which posts a gzipped JSON batch
 * over HTTP and turns the status, any redirect location and the server's wait time into a
 * response. The default apply branch resets dropped-event bookkeeping in the event database.
 */
package app.events;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;
import androidx.preference.Preference;

import account.payment.BillingInfoController;

import app.analyticsproxy.DeferredAnalytics;
import app.bookmark.edit.TextSelection;
import app.breadcrumbs.EventHandler;
import app.breadcrumbs.EventSource;
import app.breadcrumbs.InactiveEventSource;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import app.cct.CctBackend;
import app.cctmodel.BatchResponse;
import app.cctmodel.BatchedRequest;
import app.cctmodel.ResponseParser;
import app.core.OptionClickListener;
import app.crashlogging.CrashLogger;
import app.di2.ServiceLocator;
import app.encoding.ReportEncoder;
import com.evsanor.pressreader.android.core.DatabaseHelper;
import app.eventstore.EventStore;
import app.eventstore.StoreMaintenance;
import app.feed.callbacks.ReadingFlowListener;
import app.handlers.ResultHandler;
import app.jsonencoding.JsonReportEncoder;
import logging.Logger2;
import app.reporting.AccountSession;
import app.reporting.ExecutorHolder;
import app.reporting.ReportDispatcher;
import settings.CleanupSettings;
import app.home.DismissListener;
import app.sync.SyncGuard;
import app.transport.EventEncoding;

import bo.app.h4_2;
import bo.app.p1_2;

import com.google.firebase.encoders.EncodingException;
import com.evsanor.pressreader.android.accounts.payment.view.BillingInfoView;
import com.evsanor.pressreader.android.reading.nativeflow.flows.FlowBlockListView;
import com.evsanor.pressreader.android.reading.nativeflow.flows.ProfileView;
import com.thanthi.dtnext.dtnextapplication.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Several small callbacks sharing one class; {@link #kind} tells which one an instance is.
 */
public final class MultiTaskCallback implements OnSuccessListener, SyncGuard.Section, EventStore.DbSupplier,
        EventStore.DbFunction, EventSource, com.google.android.gms.tasks.Continuation, BillingInfoView.Callback,
        PopupMenu.OnMenuItemClickListener, TextSelection.Callback, Preference.OnPreferenceClickListener, ResultHandler {
    /**
     * Selects the role. It is set once by the constructor and read only by apply and then to pick
     * a branch; the values 0 to 12 each match one constructor.
     */
    public final int kind;
    /**
     * The collaborator the role acts on. Each method casts it to the type its constructor took, so
     * the cast throws if the method belongs to another role.
     */
    public final Object target;

    /**
     * Subscribes a handler to the analytics object held in target. The whole test-and-register
     * runs under that object's monitor, so the type check and the registration see the same
     * source. While source is still an InactiveEventSource, the handler is also kept in
     * pendingHandlers. In every case it is passed to the current source.
     */
    @Override
    public void register(EventHandler handler) {
        DeferredAnalytics analytics = (DeferredAnalytics) target;
        synchronized (analytics) {
            if (analytics.source instanceof InactiveEventSource) {
                analytics.pendingHandlers.add(handler);
            }
            analytics.source.register(handler);
        }
    }

    /**
     * Kind 1 performs an upload request and every other kind runs the event-store reset. Any
     * exception thrown inside, checked or not, is rethrown unchanged through sneakyThrow, because
     * the interface method declares none.
     */
    @Override
    public Object apply(Object request) {
        try {
            switch (kind) {
            case 1: {
                CctBackend backend = (CctBackend) target;
                CctBackend.Request cctRequest = (CctBackend.Request) request;
                Objects.requireNonNull(backend);
                Logger2.debug("CctTransportBackend", "Making request to: %s", cctRequest.url);
                HttpURLConnection httpURLConnection = (HttpURLConnection) cctRequest.url.openConnection();
                // The connect timeout is fixed at 30 seconds, while the read timeout comes from
                // the backend, so the two can differ.
                httpURLConnection.setConnectTimeout(30000);
                httpURLConnection.setReadTimeout(backend.readTimeout);
                httpURLConnection.setDoOutput(true);
                // Redirects are not followed here. A 301, 302 or 307 is returned with its
                // Location, so the caller decides where to resend.
                httpURLConnection.setInstanceFollowRedirects(false);
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.2"));
                // The body is sent gzip-compressed as JSON and a gzip reply is accepted. The
                // reading side below unwraps gzip only when the reply's Content-Encoding says
                // gzip.
                httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
                httpURLConnection.setRequestProperty("Content-Type", "application/json");
                httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
                String str = cctRequest.apiKey;
                // The API key header is added only when the request carries a key; a null key just
                // omits it.
                if (str != null)
                    httpURLConnection.setRequestProperty("X-Goog-Api-Key", str);
                // Both streams are closed, gzip first, before the response code is requested,
                // which finishes the compressed body before the server's answer is read.
                try (OutputStream outputStream = httpURLConnection.getOutputStream();
                     OutputStream gzipStream = new GZIPOutputStream(outputStream)) {
                    ReportEncoder encoder = backend.encoder;
                    BatchedRequest body = cctRequest.body;
                    BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gzipStream));
                    ((JsonReportEncoder) encoder).encode(body, bufferedWriter);
                } catch (ConnectException | UnknownHostException e) {
                    // A connection that cannot be opened becomes a synthetic status 500 with no
                    // URL and zero wait, so the caller sees it as a server failure.
                    Logger2.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                    return new CctBackend.Response(500, null, 0L);
                } catch (EncodingException | IOException e2) {
                    // Encoding or other I/O failures while writing become a synthetic 400.
                    // ConnectException and UnknownHostException are IOExceptions too, which is why
                    // they are caught first.
                    Logger2.error("CctTransportBackend", "Couldn't encode request, returning with 400", e2);
                    return new CctBackend.Response(400, null, 0L);
                }
                int responseCode = httpURLConnection.getResponseCode();
                Logger2.info("CctTransportBackend", "Status Code: " + responseCode);
                Logger2.info("CctTransportBackend", "Content-Type: " + httpURLConnection.getHeaderField("Content-Type"));
                Logger2.info("CctTransportBackend", "Content-Encoding: " + httpURLConnection.getHeaderField("Content-Encoding"));
                // Example: a 307 reply yields Response(307, URL from Location, 0). If Location is
                // absent, new URL throws and the exception leaves through sneakyThrow.
                if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                    String headerField = httpURLConnection.getHeaderField("Location");
                    return new CctBackend.Response(responseCode, new URL(headerField), 0L);
                } else if (responseCode != 200) {
                    // Any other non-200 status is passed through with no URL and zero wait; for
                    // example, 503 becomes Response(503, null, 0).
                    return new CctBackend.Response(responseCode, null, 0L);
                }
                // Only a 200 reaches this point. The body is gunzipped when labelled gzip, and the
                // parsed batch response supplies the wait time in milliseconds that is returned.
                try (InputStream inputStream = httpURLConnection.getInputStream();
                     InputStream responseStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))
                             ? new GZIPInputStream(inputStream) : inputStream) {
                    long waitMillis = ((BatchResponse) ResponseParser.parse(
                            new BufferedReader(new InputStreamReader(responseStream)))).waitMillis;
                    return new CctBackend.Response(responseCode, null, waitMillis);
                }
            }
            // This branch is used by kind 4. It empties the dropped-event table, then stamps the
            // last metrics upload time with the store's own clock.
            default: {
                EventStore uploader = (EventStore) target;
                SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) request;
                EventEncoding encoding = EventStore.DEFAULT_ENCODING;
                Objects.requireNonNull(uploader);
                sQLiteDatabase.compileStatement("DELETE FROM log_event_dropped").execute();
                // The clock value is a long, so it is placed into the statement text without
                // quoting.
                sQLiteDatabase.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + uploader.clock.now())
                        .execute();
                return null;
            }
            }
        } catch (Throwable undeclared) {
            // sneakyThrow never returns; the throw keyword lets Java treat this path as ending
            // here.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Kind 11 shows a single-choice dialog of theme names with the current theme preselected.
     * OptionClickListener, built with the activity and preference, handles a pick, and cancel only
     * dismisses. Returning true marks the click as handled.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        Activity activity = (Activity)target;
        String tag = CleanupSettings.TAG;
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity,
                R.style.Theme_Pressreader_Info_Dialog_Alert);
        builder.setTitle(R.string.theme);
        CharSequence[] titles = ServiceLocator.getInstance().getGeneralInfoProvider().getThemeNames();
        // The stored theme value serves directly as the preselected index into the names array.
        int selected = ServiceLocator.getInstance().getGeneralInfoProvider().theme;
        OptionClickListener listener = new OptionClickListener(activity, preference);
        builder.setSingleChoiceItems(titles, selected, listener);
        builder.setNegativeButton(R.string.btn_cancel, DismissListener.INSTANCE);
        builder.show();
        return true;
    }

    /**
     * Kind 6 turns a finished crash-report enqueue into true or false. Any other kind copies the
     * task's outcome into the TaskCompletionSource in target.
     */
    @Override
    public Object then(com.google.android.gms.tasks.Task task) {
        switch (kind) {
        case 6:
            Objects.requireNonNull((ReportDispatcher)target);
            if (task.isSuccessful()) {
                AccountSession crashReport = (AccountSession)task.getResult();
                CrashLogger logger = CrashLogger.DEFAULT;
                logger.debug("Crashlytics report successfully enqueued to DataTransport: " + crashReport.getSessionId());
                File reportFile = crashReport.getReportFile();
                // The local report file is deleted only after a successful enqueue. A failed
                // delete is only logged and still returns true.
                if (reportFile.delete()) {
                    logger.debug("Deleted report file: " + reportFile.getPath());
                } else {
                    logger.warn("Crashlytics could not delete report file: " + reportFile.getPath());
                }
                return true;
            }
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
            // On failure the report file is left in place and false is returned.
            return false;
        default:
            TaskCompletionSource sendTask = (TaskCompletionSource)target;
            ExecutorService executorService = ExecutorHolder.EXECUTOR;
            if (task.isSuccessful()) {
                sendTask.setResult(task.getResult());
            } else {
                Exception error = task.getException();
                // A failed task is expected to carry an exception. requireNonNull turns a missing
                // one into a NullPointerException instead of passing null to setException.
                Objects.requireNonNull(error);
                sendTask.setException(error);
            }
            return null;
        }
    }

    /**
     * Kind 9 sends the photo item to the camera and the gallery item to the picker. Any other item
     * does nothing but is still reported as handled.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        ProfileView profileView = (ProfileView)target;
        int viewCount = ProfileView.viewCount;
        Objects.requireNonNull(profileView);
        if (item.getItemId() == R.id.menu_photo) {
            profileView.mediaPicker.takePhoto();
        } else if (item.getItemId() == R.id.menu_gallery) {
            profileView.mediaPicker.pickFromGallery();
        }
        return true;
    }

    /**
     * Each constructor pairs one collaborator type with a fixed kind. Overloads are resolved by
     * the argument's static type, so an EventStore gives kind 4 and a StoreMaintenance gives kind
     * 2.
     */
    public MultiTaskCallback(Activity activity) {
        kind = 11;
        target = activity;
    }

    public MultiTaskCallback(p1_2 owner) {
        kind = 0;
        target = owner;
    }

    public MultiTaskCallback(ProfileView profileView) {
        kind = 9;
        target = profileView;
    }

    public MultiTaskCallback(com.twitter.sdk.android.tweetui.a_2 tweetOwner) {
        kind = 12;
        target = tweetOwner;
    }

    public MultiTaskCallback(CctBackend cctTransportBackend) {
        kind = 1;
        target = cctTransportBackend;
    }

    public MultiTaskCallback(BillingInfoController billingController) {
        kind = 8;
        target = billingController;
    }

    public MultiTaskCallback(DeferredAnalytics eventManager) {
        kind = 5;
        target = eventManager;
    }

    public MultiTaskCallback(ReadingFlowListener listener) {
        kind = 10;
        target = listener;
    }

    public MultiTaskCallback(ReportDispatcher uploader) {
        kind = 6;
        target = uploader;
    }

    public MultiTaskCallback(StoreMaintenance maintenance) {
        kind = 2;
        target = maintenance;
    }

    public MultiTaskCallback(EventStore uploader) {
        kind = 4;
        target = uploader;
    }

    public MultiTaskCallback(DatabaseHelper dbHelper) {
        kind = 3;
        target = dbHelper;
    }

    public MultiTaskCallback(TaskCompletionSource callback) {
        kind = 7;
        target = callback;
    }

    /**
     * Kind 2 runs the maintenance task and returns its result as the guarded section's value.
     */
    @Override
    public Object run() {
        return ((StoreMaintenance)target).perform();
    }

    @Override
    public void onSelected(String str) {
        ((ReadingFlowListener)target).onTitleEdited(str);
    }

    /**
     * Kind 3 supplies the helper's writable database to the event store.
     */
    @Override
    public Object open() {
        return ((DatabaseHelper) target).getWritableDatabase();
    }

    /**
     * Kind 0. The result is cast to Void, so any success value other than null fails here.
     */
    @Override
    public void onSuccess(Object result) {
        h4_2.a((p1_2) target, (Void) result);
    }

    /**
     * Kind 8 passes the submit action on to the billing controller.
     */
    @Override
    public void onSubmit() {
        ((BillingInfoController) target).submitBillingInfo();
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and T is erased, so any Throwable, checked or not, is thrown
        // as is. The declared return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
