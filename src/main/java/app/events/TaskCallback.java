/*
 * Holds a kind and two collaborators and implements several callbacks over them. They complete a
 * pending task with a session or an error, fetch events or record drops through the uploader,
 * toggle a flag after three quick preference clicks, and forward a link from an input dialog while
 * the network is up. run is the only method that branches on kind; the others assume the matching
 * constructor was used.
 */
package app.events;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import app.bookmark.edit.InputDialogController;
import app.bookmark.edit.TextInputHandler;
import app.bookmark.edit.TextSelection;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import app.crashreport.ReportJsonTransform;
import app.crashsend.ReportSender;
import app.dialogs.BaseDialog;
import app.eventcontext.EventContext;
import app.health.DropReport;
import app.reporting.AccountSession;
import app.settings.SettingsFlags;
import app.sync.SyncGuard;
import app.transport.ScheduleCallback;
import app.ui.ActivityHelper;
import app.upload.EventUploader;

import bo.app.h4_2;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Several small callbacks sharing one class; {@link #kind} tells which one an instance is.
 */
public final class TaskCallback implements OnSuccessListener, SyncGuard.Section, ScheduleCallback,
        TextInputHandler.Listener, Preference.OnPreferenceClickListener {
    /**
     * Set by the constructor and read only by run. Kind 1 fetches events; any other kind records
     * drops.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * Completes the task. A non-null exception fails it; null means success, and the stored
     * session becomes the result.
     */
    @Override
    public void onResult(Exception result) {
        TaskCompletionSource task = (TaskCompletionSource)target;
        AccountSession session = (AccountSession)payload;
        ReportJsonTransform transform = ReportSender.TRANSFORM;
        if (result != null) {
            task.setException(result);
        } else {
            task.setResult(session);
        }
    }

    @Override
    public Object run() {
        switch (kind) {
        case 1 :
            EventUploader storage = (EventUploader)target;
            EventContext request = (EventContext)payload;
            return storage.eventStore.fetchEvents(request);
        default :
            EventUploader metrics = (EventUploader)target;
            Map<String, Integer> exceptions = (Map<String, Integer>) payload;
            Objects.requireNonNull(metrics);
            // Each map entry records its count as dropped for the invalid-payload reason under its
            // key. For example, an entry "k"=3 records 3 drops for "k"; an empty map records
            // nothing.
            for (Map.Entry<String, Integer> e : exceptions.entrySet()) {
                metrics.healthMetrics.recordDropped(
                        e.getValue(), DropReport.Reason.INVALID_PAYLOD, e.getKey());
            }
            return null;
        }
    }

    // Flips the hidden flag when the last three clicks came close together.
    @Override
    public boolean onPreferenceClick(Preference preference) {
        List<Long> list = (List<Long>)payload;
        FragmentActivity activity = (FragmentActivity)target;
        boolean toggled = SettingsFlags.tapToggled;
        long currentTimeMillis = System.currentTimeMillis();
        list.add(currentTimeMillis);
        // Only the three latest click times are kept, so the list works as a sliding window.
        while (list.size() > 3) {
            list.remove(0);
        }
        // The span from oldest to newest is divided by the list size, 3, and compared with 2000.
        // Clicks at 0, 2500 and 5000 ms give about 1667 and toggle; clicks spread over 7000 ms
        // give about 2333 and do not.
        if (list.size() >= 3 && Math.abs(list.get(0) - list.get(list.size() - 1)) * 1.0F / list.size() <= 2000.0F) {
            // Clearing the window means the next toggle needs three fresh clicks.
            list.clear();
            SettingsFlags.tapToggled = !SettingsFlags.tapToggled;
            preference.X(false);
            ActivityHelper.from(activity).reload();
        }
        // Returns false, leaving the click unconsumed.
        return false;
    }

    @Override
    public void onInput(String link) {
        InputDialogController controller = (InputDialogController)target;
        TextSelection.Callback callback = (TextSelection.Callback)payload;
        if (app.core.NetworkUtils.isNetworkConnected()) {
            BaseDialog dialog = controller.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            callback.onSelected(link);
        }
    }

    /**
     * The constructor chosen fixes kind. The two EventUploader overloads are picked by the second
     * argument: a Map for drop recording, an EventContext for fetching.
     */
    public TaskCallback(Context context, List list) {
        kind = 0;
        target = context;
        payload = list;
    }

    public TaskCallback(List list, FragmentActivity activity) {
        kind = 5;
        payload = list;
        target = activity;
    }

    public TaskCallback(InputDialogController controller, TextSelection.Callback callback) {
        kind = 4;
        target = controller;
        payload = callback;
    }

    public TaskCallback(EventUploader scheduler, Map exceptions) {
        kind = 2;
        target = scheduler;
        payload = exceptions;
    }

    public TaskCallback(EventUploader scheduler, EventContext request) {
        kind = 1;
        target = scheduler;
        payload = request;
    }

    public TaskCallback(TaskCompletionSource callback, AccountSession result) {
        kind = 3;
        target = callback;
        payload = result;
    }

    /**
     * The result is cast to Void, so it must be null.
     */
    @Override
    public void onSuccess(Object result) {
        h4_2.a((Context) target, (List) payload, (Void)result);
    }
}
