/*
 * Base activity that keeps the screen awake while the user reads, lets it sleep after a chosen
 * idle delay, and asks before downloading over mobile data. Every touch or key press stamps
 * lastInteractionTime and calls setScreenOn, which sets the window's keep-screen-on flag and
 * schedules idleCheck on a shared handler. idleCheck clears the flag once the delay has passed, or
 * re-posts itself for the time left. The idle delay applies only when the activity is a
 * NewspaperView. Start and stop hooks also count visible activities in SessionTracker to record
 * background state, unexpected exits and long sessions.
 */
package app.handlers;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;


import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.thanthi.dtnext.dtnextapplication.R;

import app.core.LicenseChecker;
import app.core.NetworkUtils;
import app.core.SessionTracker;
import app.di2.ServiceLocator;
import bus.EventBus;
import deviceid.UserSettings;
import logging.Logger2;
import menu.MenuItem2;
import prefs.PreferenceUtils;
import publications.home.ListPopup;
import util.DateParser;
import util.Dimens;

import java.util.List;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * This is a master {@link android.app.Activity} to handle logic of:
 * 1. sleep postpone
 * 2. download confirmation on mobile networks
 */

public class IdleTimeoutActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Mirrors whether setScreenOn last set FLAG_KEEP_SCREEN_ON, letting it skip calls that change
     * nothing.
     */
    public boolean screenOnFlag;
    /**
     * Milliseconds of the last touch or key press; idleCheck and getRemainingDelay measure idle
     * time from it.
     */
    public long lastInteractionTime = System.currentTimeMillis();
    /**
     * True between onPause and onResume; while set, runIfDownloadAllowed shows no dialog and runs
     * the action directly.
     */
    public boolean paused;
    /**
     * The download confirmation dialog, if one was created; onPause dismisses and clears it so it
     * does not outlive the window.
     */
    public Dialog activeDialog;
    public Disposable subscription;
    public static Class lastClass;

    /**
     * Phones are locked to portrait and tablets keep free rotation; subclasses may override this.
     */
    public boolean shouldForcePortrait() {
        return !Dimens.isTablet();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The timer is reset before dispatch, so every touch counts as activity, even one that no
        // view consumes.
        resetIdleTimer();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the getInstance calls below and in the other lifecycle methods.
        ServiceLocator.create(getApplicationContext());

        getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));

        if (shouldForcePortrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (ServiceLocator.getInstance().getAppSettings().reading.observeSessionEvents) {
            // The subscription exists only when the setting was on at creation, and events are
            // handled on the main thread.
            subscription = EventBus.instance.listen(SessionEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new SessionEventHandler(this));
        }
    }

    @Override
    public void onDestroy() {
        if (subscription != null) {
            subscription.dispose();
        }

        try {
            super.onDestroy();
        } catch (NullPointerException | IllegalStateException e) {
            Logger2.error("SuppressedException", e);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        resetIdleTimer();
        try {
            // An IllegalStateException from the framework's key handling is swallowed and the key
            // reported as unhandled by returning false.
            return super.onKeyDown(keyCode, event);
        } catch (IllegalStateException ignored) {
        }
        return false;
    }

    @Override
    public void onPause() {
        // Clearing the flag also cancels any pending idleCheck while the activity is off screen.
        setScreenOn(false);
        paused = true;

        if (activeDialog != null) {
            activeDialog.dismiss();
            activeDialog = null;
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;

        ServiceLocator.getInstance().getMapperProvider().refreshIfStale();

        supportInvalidateOptionsMenu();

        // The screen stays on when a postpone delay applies or the keep-screen-on setting is
        // enabled; otherwise the flag is cleared.
        setScreenOn(getPostponeDelay() > 0 || ServiceLocator.getInstance().getAppSettings().reading.keepScreenOn);
    }

    @Override
    public void onStart() {
        SessionTracker tracker = SessionTracker.getInstance();
        // Only the start that takes the count from 0 to 1 records startTime and the session flags;
        // activities started while another is visible just raise the count.
        if (++tracker.activeCount == 1) {
            tracker.startTime = System.currentTimeMillis();
            // The previous session never reached the background, so it ended unexpectedly.
            if (!tracker.settings.preferences.getBoolean("app_background", false)
                    && tracker.settings.preferences.getBoolean("app_first_run", false)) {
                UserSettings settings = tracker.settings;
                settings.preferences.edit().putString("unhandled_crash_app_version", settings.appInfo.versionName).apply();
            }
            if (!tracker.settings.preferences.getBoolean("app_first_run", false)) {
                PreferenceUtils.putBoolean(tracker.settings.preferences, "app_first_run", true);
            }
            // Marks the app as in the foreground; if the process dies before onStop brings the
            // count back to 0, the next first start finds this still false and records the
            // version.
            PreferenceUtils.putBoolean(tracker.settings.preferences, "app_background", false);
        }
        LicenseChecker.recordLastAccess(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        LicenseChecker.recordLastAccess(this);
        SessionTracker tracker = SessionTracker.getInstance();
        int count = tracker.activeCount;
        // Keeps the count from going negative when onStop arrives without a matching onStart.
        if (count > 0) {
            tracker.activeCount = count - 1;
        }
        if (tracker.activeCount == 0) {
            // A session counts as long after five minutes in the foreground.
            if (!tracker.settings.preferences.getBoolean("had_long_session", false)) {
                long now = System.currentTimeMillis();
                long start = tracker.startTime;
                // When startTime was never set (0), the current time is used, so the difference is
                // about 0 and no long session is recorded. For example, stopping 300001 ms after
                // the start sets the flag, while exactly 300000 ms does not.
                if (now - (start == 0L ? System.currentTimeMillis() : start) > 300000L) {
                    PreferenceUtils.putBoolean(tracker.settings.preferences, "had_long_session", true);
                }
            }
            // Recorded only when the last visible activity stops, marking a clean move to the
            // background for the next onStart check.
            PreferenceUtils.putBoolean(tracker.settings.preferences, "app_background", true);
        }
    }

    /**
     * Adds a postpone-sleep entry only in a NewspaperView and only when the keep-screen-on setting
     * is off, since with that setting the screen stays on without any idle check.
     */
    public void addSleepMenuItem(final ListPopup poup, List<MenuItem2> menuList) {
        if (!isNewspaperView()) {
            return;
        }

        if (!ServiceLocator.getInstance().getAppSettings().reading.keepScreenOn) {
            MenuItem2 itemSleep = new MenuItem2(0, R.drawable.am_sleep, getString(R.string.postpone_sleep),
                    null, false, new MenuItem2.OnItemClickListener() {
                @Override
                public void onItemClick(View v, MenuItem2 item, int position) {
                    poup.dismiss();

                    androidx.appcompat.app.AlertDialog.Builder dlgBuilder = new androidx.appcompat.app.AlertDialog.Builder(IdleTimeoutActivity.this,
                            R.style.Theme_Pressreader_Info_Dialog_Alert);

                    dlgBuilder.setTitle(R.string.postpone_sleep);

                    CharSequence[] postponeTimes = ServiceLocator.getInstance().getGeneralInfoProvider().getPostponeSleepNames();
                    int selectedItem = ServiceLocator.getInstance().getGeneralInfoProvider().getPostponeSleepIndex();
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            UserSettings settings = ServiceLocator.getInstance().getGeneralInfoProvider();
                            // The tapped position indexes POSTPONE_SLEEP_VALUES, so that array
                            // must line up with the names list; the value is set in memory and
                            // persisted under "postpone_sleep".
                            long delay = settings.postponeSleep = UserSettings.POSTPONE_SLEEP_VALUES[which];
                            settings.preferences.edit().putLong("postpone_sleep", delay).apply();

                            resetIdleTimer();

                            // Forcing false first makes the next call a real change, so the flag
                            // is re-applied and idleCheck re-posted with the new delay; a single
                            // call with an unchanged value would return early and keep the old
                            // schedule.
                            setScreenOn(false);
                            setScreenOn(getPostponeDelay() > 0);
                        }
                    };
                    dlgBuilder.setSingleChoiceItems(postponeTimes, selectedItem, listener);
                    dlgBuilder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dlgBuilder.create().show();
                }
            });
            // The entry's detail shows the name of the current choice, found by the same stored
            // index that preselects it in the dialog.
            itemSleep.detail = new StringBuilder().append("")
                    .append(ServiceLocator.getInstance().getGeneralInfoProvider().getPostponeSleepNames()[ServiceLocator.getInstance().getGeneralInfoProvider().getPostponeSleepIndex()]).toString();
            menuList.add(itemSleep);
        }
    }

    /**
     * Runs on the DateParser handler and stops when the activity is finishing or no delay applies.
     * For example, with a 60000 ms delay and the last interaction 45000 ms ago it re-posts itself
     * for 15000 ms; at 60000 ms or more it turns the screen flag off.
     */
    public Runnable idleCheck = new Runnable() {
        @Override
        public void run() {
            if (isFinishing() || getPostponeDelay() <= 0) {
                return;
            }

            // Removes any other queued copy so only one check stays pending.
            DateParser.getHandler().removeCallbacks(idleCheck);

            // Because of Math.abs, a clock set back by more than the delay also counts as idle.
            if (Math.abs(System.currentTimeMillis() - lastInteractionTime) >= getPostponeDelay()) {
                setScreenOn(false);
            } else {
                DateParser.getHandler().postDelayed(idleCheck, getRemainingDelay());
            }
        }
    };

    public boolean isNewspaperView() {
        return this instanceof NewspaperView;
    }

    public final long getPostponeDelay() {
        // Zero for any other activity, which turns off idle handling there.
        return isNewspaperView() ? ServiceLocator.getInstance().getGeneralInfoProvider().postponeSleep : 0;
    }

    public final long getRemainingDelay() {
        // At least 1 ms, so a delay that has already run out is re-checked almost at once.
        // Example: last interaction at 10000, delay 60000, now 70500 gives max(1, -500) = 1.
        return Math.max(1, lastInteractionTime + getPostponeDelay() - System.currentTimeMillis());
    }

    public final void setScreenOn(boolean on) {
        // The early return means repeated resetIdleTimer calls do not reschedule idleCheck; the
        // new lastInteractionTime alone extends the wait, because idleCheck reads it when it
        // fires.
        if (on == screenOnFlag) {
            return;
        }

        screenOnFlag = on;

        DateParser.getHandler().removeCallbacks(idleCheck);

        // Cleared in every case, then re-added only when turning on.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (on) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // With the keep-screen-on setting the flag stays set and no idle check is scheduled.
            if (!ServiceLocator.getInstance().getAppSettings().reading.keepScreenOn) {
                //Lets post the task that what the current activity will do.
                DateParser.getHandler().postDelayed(idleCheck, getRemainingDelay());
            }
        }
    }

    /**
     * Returns true when it showed a confirmation dialog and handed the action to
     * DownloadProceedListener, and false when it ran the action at once. The action also runs at
     * once when the activity is finishing or paused, the item is null, or a dialog is already
     * showing.
     */
    public boolean runIfDownloadAllowed(final Runnable action, final LibraryItem item) {
        boolean wifiOnly = false;

        if (!isFinishing()
                && !paused
                && item != null
                && !(activeDialog != null && activeDialog.isShowing())) {

            // At this point any remaining dialog is not showing, so the stale reference is
            // dismissed and dropped before a new one may replace it.
            if (activeDialog != null) {
                activeDialog.dismiss();
                activeDialog = null;
            }

            ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

            // Confirmation is needed only when the settings do not ignore Wi-Fi-only, the device
            // reports a mobile network, it is not on Wi-Fi, and this item's download has not been
            // confirmed before.
            if (!ServiceLocator.getInstance().getAppSettings().downloads.ignoreWifiOnly &&
                    connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null &&
                    !NetworkUtils.isOnWifi() &&
                    !item.downloadConfirmed) {

                Context ctx = new ContextThemeWrapper(IdleTimeoutActivity.this, R.style.Theme_Pressreader);
                View dlgView = LayoutInflater.from(ctx).inflate(R.layout.download_using_wifi_only, null);
                CheckBox checkBox = (CheckBox) dlgView.findViewById(com.thanthi.dtnext.dtnextapplication.R.id.checkbox);
                // The checkbox starts from the stored Wi-Fi-only preference, and the proceed
                // listener receives it so it can read the user's choice.
                checkBox.setChecked(ServiceLocator.getInstance().getGeneralInfoProvider().isWifiOnly());

                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(ctx,
                        R.style.Theme_Pressreader_Info_Dialog_Alert);
                builder.setTitle(R.string.downloading_large_file);
                builder.setView(dlgView);
                builder.setNegativeButton(R.string.btn_cancel, new DownloadCancelListener(item));
                builder.setPositiveButton(R.string.proceed, new DownloadProceedListener(checkBox, item, action));
                activeDialog = builder.create();
                activeDialog.show();
                // Here the flag means that a dialog was shown and the action deferred, not the
                // user's Wi-Fi setting.
                wifiOnly = true;
            }
        }

        if (!wifiOnly) {
            try {
                // A Throwable from the action is printed and recorded through preferenceStore
                // rather than rethrown.
                action.run();
            } catch (Throwable e) {
                e.printStackTrace();
                ServiceLocator.getInstance().preferenceStore.recordException(e);
            }
        }

        return wifiOnly;
    }

    public final void resetIdleTimer() {
        lastInteractionTime = System.currentTimeMillis();

        setScreenOn(getPostponeDelay() > 0 || ServiceLocator.getInstance().getAppSettings().reading.keepScreenOn);
    }

    public static class SessionEvent {
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);

        // The action bar may be absent; when it exists it shows the same title as the window.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(titleId);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * setTheme affects only views created afterwards, so this must run before the content view is
     * set.
     */
    public void applyTheme() {
        if (ServiceLocator.getInstance().getGeneralInfoProvider().isDarkHomefeed(this)) {
            setTheme(R.style.Theme_Pressreader_DarkHomefeed);
        } else {
            setTheme(R.style.Theme_Pressreader);
        }
    }
}
