/*
 * Pairs two objects, target and argument, whose types depend on the constructor used, and
 * implements several callbacks over them. Two roles work on one event context through the
 * uploader's event store: apply reports whether any event exists for the context, and run fetches
 * the stored events. Other roles chain two listeners so both receive the same provider, or dismiss
 * an input dialog before passing its text on. There is no kind field, so a method called on an
 * instance built for another role fails at its casts.
 */
package app.events;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.bookmark.edit.InputDialogController;
import app.bookmark.edit.TextInputHandler;
import com.google.android.gms.tasks.OnSuccessListener;
import app.components.ComponentFlags;
import app.dialogs.BaseDialog;
import app.eventcontext.EventContext;
import app.eventstore.EventStore;
import app.feed.callbacks.ReadingFlowListener;
import app.homefeed2.HomeFeedConfig;
import app.sync.SyncGuard;
import app.transport.EventEncoding;
import app.upload.EventUploader;

import bo.app.h4_2;

import java.util.List;

/**
 * Several small callbacks sharing one class; the constructor used decides which one an instance is.
 */
public final class QueryCallback implements OnSuccessListener, SyncGuard.Section, EventStore.DbFunction,
        ma.a_2.a_3, TextInputHandler.Listener {
    /**
     * The first collaborator; in the chaining role it is the listener called first.
     */
    public final Object target;
    public final Object argument;

    /**
     * Calls first, then second, with the same provider, so the pair acts as one listener. An
     * exception in the first skips the second.
     */
    @Override
    public void a(ma.b_2 provider) {
        ma.a_2.a_3 first = (ma.a_2.a_3) this.target;
        ma.a_2.a_3 second = (ma.a_2.a_3) this.argument;
        int level = ComponentFlags.level;
        first.a(provider);
        second.a(provider);
    }

    // Tells whether any event is stored for the given context.
    @Override
    public Object apply(Object sQLiteDatabase) {
        EventStore uploader = ((EventUploader) this.target).eventStore;
        EventContext request = (EventContext) this.argument;
        EventEncoding encoding = EventStore.DEFAULT_ENCODING;
        // A context with no stored id can have no events, so the answer is false without a query.
        Long contextId = uploader.findContextId((SQLiteDatabase) sQLiteDatabase, request);
        Boolean found;
        if (contextId == null) {
            found = Boolean.FALSE;
        } else {
            // The query runs on the store's own database handle, not the one passed in. LIMIT 1
            // stops at the first match, and moveToNext is true exactly when a row came back.
            Cursor cursor = uploader.getDatabase().rawQuery(
                    "SELECT 1 FROM events WHERE context_id = ? LIMIT 1",
                    new String[] {contextId.toString()});
            try {
                found = cursor.moveToNext();
            } finally {
                cursor.close();
            }
        }
        return found;
    }

    /**
     * Returns the events stored for the context, read through the uploader's event store.
     */
    @Override
    public Object run() {
        EventUploader uploader = (EventUploader) this.target;
        EventContext request = (EventContext) this.argument;
        return uploader.eventStore.findEvents(request);
    }

    /**
     * Dismisses the dialog first when one is held, then forwards the text. A null dialog only
     * skips the dismiss.
     */
    @Override
    public void onInput(String str) {
        InputDialogController controller = (InputDialogController) this.target;
        TextInputHandler.Listener readingFlowListener = (ReadingFlowListener) this.argument;
        int mode = HomeFeedConfig.mode;
        BaseDialog dialog = controller.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        readingFlowListener.onInput(str);
    }

    public QueryCallback(Context context, List managers) {
        this.target = context;
        this.argument = managers;
    }

    public QueryCallback(ma.a_2.a_3 first, ma.a_2.a_3 second) {
        this.target = first;
        this.argument = second;
    }

    public QueryCallback(InputDialogController controller, ReadingFlowListener listener) {
        this.target = controller;
        this.argument = listener;
    }

    public QueryCallback(EventUploader uploader, EventContext request) {
        this.target = uploader;
        this.argument = request;
    }

    /**
     * The result is cast to Void, so only a null success value is accepted.
     */
    @Override
    public void onSuccess(Object result) {
        h4_2.b((Context) this.target,
                (List) this.argument, (Void) result);
    }
}
