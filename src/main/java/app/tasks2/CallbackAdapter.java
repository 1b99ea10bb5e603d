/*
 * One object that can serve as any of several callbacks; each constructor stores a single target
 * and a kind code from 0 to 10. Every callback method casts target to the type its matching
 * constructor accepted, so a method works only on an instance built for it. apply() is the one
 * method that branches on kind: kind 2 reports each cursor row as too old, and any other kind
 * groups rows into the stored map. The analytics callback connects a newly available analytics
 * connection to a deferred proxy, while the other methods forward to a view, show a dialog, count
 * down a latch or resolve an endpoint.
 */
package app.tasks2;

import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import androidx.preference.Preference;

import com.appboy.Appboy;
import com.appboy.IAppboyEndpointProvider;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.view.ArticleText;
import com.evsanor.pressreader.android.view.ParallaxOverScrollView;
import com.thanthi.dtnext.dtnextapplication.R;
import com.twitter.sdk.android.tweetcomposer.ComposerView;
import com.twitter.sdk.android.tweetcomposer.internal.util.ObservableScrollView;

import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import analytics.AnalyticsEventSender;

import bookmarks.BookmarkEditor;
import accounts.DismissDialogListener;
import app.feed.callbacks.ReadingFlowListener;
import app.handlers.DialogActionListener;


import me.everything.android.ui.overscroll.IOverScrollDecor;
import me.everything.android.ui.overscroll.IOverScrollStateListener;

import q9.Logger2;

import r9.BatchProcessor;
import r9.ListenerRegistry;

import settings.CleanupSettings;

import app.reporting.ExecutorHolder;

public final class CallbackAdapter implements
        IAppboyEndpointProvider,
        v4.a_2.a_3,
        u4.o_2.b_2,
        ma.a_2.a_3,
        com.google.android.gms.tasks.Continuation,
        ArticleText.Listener,
        BookmarkEditor.TextListener,
        Preference.OnPreferenceClickListener,
        IOverScrollStateListener,
        ObservableScrollView.a_2 {

    /**
     * Fixed by the constructor, from 0 for the endpoint string to 10 for the composer view; only
     * apply() reads it, and every other method assumes target has the one type it casts to.
     */
    public final int kind;
    /**
     * The single object each callback works on; casting a non-null target of another type throws
     * ClassCastException.
     */
    public final Object target;

    public CallbackAdapter(String target) {
        this.kind = 0;
        this.target = target;
    }

    public CallbackAdapter(u4.EventStoreCleaner target) {
        this.kind = 1;
        this.target = target;
    }

    public CallbackAdapter(u4.o_2 target) {
        this.kind = 2;
        this.target = target;
    }

    public CallbackAdapter(Map target) {
        this.kind = 3;
        this.target = target;
    }

    public CallbackAdapter(app.analyticsproxy.DeferredAnalytics target) {
        this.kind = 4;
        this.target = target;
    }

    public CallbackAdapter(CountDownLatch target) {
        this.kind = 5;
        this.target = target;
    }

    public CallbackAdapter(ArticleDetailsView target) {
        this.kind = 6;
        this.target = target;
    }

    public CallbackAdapter(ReadingFlowListener target) {
        this.kind = 7;
        this.target = target;
    }

    public CallbackAdapter(androidx.fragment.app.FragmentActivity target) {
        this.kind = 8;
        this.target = target;
    }

    public CallbackAdapter(ParallaxOverScrollView target) {
        this.kind = 9;
        this.target = target;
    }

    public CallbackAdapter(ComposerView target) {
        this.kind = 10;
        this.target = target;
    }

    /**
     * Returns whatever cleanUp gives for the event store cleaner passed to the kind 1 constructor.
     */
    @Override
    public final Object b() {
        return ((u4.EventStoreCleaner) target).cleanUp();
    }

    /** The article body was laid out: the article view's reading map scrolls as far as its height. */
    @Override
    public final void onContentHeightChanged(int height) {
        ((ArticleDetailsView) target).readingMapMaxScroll = height;
    }

    /**
     * Forwards the selected text unchanged to the reading-flow listener given to the kind 7
     * constructor.
     */
    @Override
    public final void onText(String value) {
        ((ReadingFlowListener) target).onTextSelected(value);
    }

    /**
     * Cursor callback for kinds 2 and 3. Rows are read with moveToNext from the cursor's current
     * position, and both branches return null, so the result lives only in their side effects.
     */
    @Override
    public final Object apply(Object p) {
        switch (kind) {
            case 2: {
                // every returned row is reported as dropped for being too old
                u4.o_2 storage = (u4.o_2) target;
                Cursor cursor = (Cursor) p;
                k4.b_2 schema = u4.o_2.f;
                Objects.requireNonNull(storage);
                while (cursor.moveToNext()) {
                    // Column 0 holds the int id and column 1 the user id, passed in that order to
                    // storage.b.
                    int messageToUserId = cursor.getInt(0);
                    String userId = cursor.getString(1);
                    storage.b(messageToUserId, r4.c_2.a_2.MESSAGE_TOO_OLD, userId);
                }
                return null;
            }

            default: {
                // groups the rows by the id in their first column
                Map map = (Map) target;
                Cursor cursor = (Cursor) p;
                k4.b_2 schema = u4.o_2.f;
                while (cursor.moveToNext()) {
                    // The long id is boxed to a Long key. The first row with a new id creates a
                    // fresh HashSet, and later rows with that id add to it; for example, rows (7,
                    // a, b) and (7, c, d) both go into the set under key 7.
                    long messageId = cursor.getLong(0);
                    Set messageSet = (Set) map.get(messageId);
                    if (messageSet == null) {
                        messageSet = new HashSet();
                        map.put(messageId, messageSet);
                    }
                    // Columns 1 and 2 fill the first two Metadata arguments; the third is always
                    // null here.
                    messageSet.add(new u4.o_2.Metadata(cursor.getString(1), cursor.getString(2), null));
                }
                return null;
            }
        }
    }

    /**
     * Called once the analytics connector is available; fd.get() yields the connection. A listener
     * is registered under "clx" first, and "crash" is tried only if that returns null.
     */
    @Override
    public final void a(ma.b_2 fd) {
        app.analyticsproxy.DeferredAnalytics proxy = (app.analyticsproxy.DeferredAnalytics) target;
        Objects.requireNonNull(proxy);
        Logger2 logger = Logger2.DEFAULT;
        logger.debug("AnalyticsConnector now available.");

        m9.AnalyticsConnection analytics = (m9.AnalyticsConnection) fd.get();
        AnalyticsEventSender firebasePromise = new AnalyticsEventSender(analytics);
        p9.AnalyticsEventListener listener = new p9.AnalyticsEventListener();
        m9.AnalyticsConnection.Registration unregistrationToken = analytics.register("clx", listener);
        if (unregistrationToken == null) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null);
            }
            unregistrationToken = analytics.register("crash", listener);
            if (unregistrationToken != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null);
            }
        }
        // Wiring happens only after a successful registration, under either origin; the listener
        // and the proxy then share the same ListenerRegistry and BatchProcessor instances.
        if (unregistrationToken != null) {
            logger.debug("Registered Firebase Analytics listener.");
            ListenerRegistry schedule = new ListenerRegistry();
            // The processor wraps the sender built from the connection and is configured with 500
            // milliseconds.
            BatchProcessor scheduledExecutorService = new BatchProcessor(firebasePromise, 500, TimeUnit.MILLISECONDS);
            // Holding the proxy's lock, every pending handler is copied into the new registry
            // before the proxy's source and processor are switched, so the copy and the switch
            // happen as one step for any code that also locks on the proxy.
            synchronized (proxy) {
                for (app.breadcrumbs.EventHandler event : proxy.pendingHandlers) {
                    schedule.add(event);
                }
                listener.registry = schedule;
                listener.processor = scheduledExecutorService;

                proxy.source = schedule;
                proxy.processor = scheduledExecutorService;
            }
        } else {
            logger.warning("Could not register Firebase Analytics listener; a listener is already registered.");
        }
    }

    /**
     * The third argument selects the event. 4 calls onOverScrollStart on the article view's action
     * listener when both that listener and the over-scroll listener exist, 5 calls onOverScrollEnd
     * on the article view, and any other value does nothing.
     */
    @Override
    public final void onOverScrollStateChange(IOverScrollDecor view, int parentScrollOffset, int scrollY) {
        ParallaxOverScrollView ptrHeader = (ParallaxOverScrollView) target;
        int maxOffset = ParallaxOverScrollView.MAX_OFFSET;
        Objects.requireNonNull(ptrHeader);
        if (scrollY == 4) {
            ParallaxOverScrollView.ScrollListener listener = ptrHeader.overScrollListener;
            if (listener != null) {
                // The registered listener is assumed to be an ArticleDetailsView.ScrollListener; a
                // listener of another type throws ClassCastException.
                ArticleDetailsView.ActionListener actionListener = ((ArticleDetailsView.ScrollListener) listener).this$0.actionListener;
                if (actionListener != null) {
                    actionListener.onOverScrollStart();
                }
            }
        } else if (scrollY == 5) {
            ParallaxOverScrollView.ScrollListener listener = ptrHeader.overScrollListener;
            if (listener != null) {
                ((ArticleDetailsView.ScrollListener) listener).this$0.onOverScrollEnd();
            }
        }
    }

    /**
     * Shows a cancelable single-choice dialog with the three clear-data options and none
     * preselected (-1). Delete is handled by a DialogActionListener on the activity and Cancel by
     * the shared dismiss listener; returning true marks the click as handled.
     */
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        androidx.fragment.app.FragmentActivity activity = (androidx.fragment.app.FragmentActivity) target;
        String key = CleanupSettings.KEY;
        String[] strArr = new String[]{
                activity.getString(R.string.pref_clear_data_cache),
                activity.getString(R.string.pref_clear_data_cache_and_downloads),
                activity.getString(R.string.pref_clear_data_full)
        };
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity, R.style.Theme_Pressreader_Info_Dialog_Alert);
        builder.setCancelable(true);
        builder.setTitle(R.string.pref_application_data_management);
        builder.setSingleChoiceItems(strArr, -1, null);
        builder.setPositiveButton(R.string.btn_delete, new DialogActionListener(activity));
        builder.setNegativeButton(R.string.btn_cancel, DismissDialogListener.INSTANCE);
        builder.show();
        return true;
    }

    /**
     * Counts the latch down once per completed task without looking at its result, and returns
     * null as the continuation's value.
     */
    @Override
    public final Object then(com.google.android.gms.tasks.Task task) {
        CountDownLatch countDownLatch = (CountDownLatch) target;
        ExecutorService executorService = ExecutorHolder.EXECUTOR;
        countDownLatch.countDown();
        return null;
    }

    /**
     * The kind 0 string and the given uri go to the static Appboy.a, whose return value becomes
     * the endpoint.
     */
    @Override
    public Uri getApiEndpoint(Uri uri) {
        return Appboy.a((String) target, uri);
    }
}
