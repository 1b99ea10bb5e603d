/*
 * Checks Google Play for a newer app version when created, starts the Play in-app update flow when
 * the rules allow, and reports install progress with snackbars. The constructor asks the
 * AppUpdateManager for update info and registers this object for install-state events. The success
 * callback picks the update type and hands it to startFlexibleUpdate, which records it in
 * installStatus. onStateUpdate and UpdateSuccessListener react to later states, both using
 * showDownloadedSnackbar when a download has finished. The last ask time is kept in the settings'
 * preferences, so the gap between prompts holds across restarts.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.thanthi.dtnext.dtnextapplication.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.play.core.install.InstallState;

import app.subscription.ServiceLocatorHelper;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import kotlin.jvm.internal.Intrinsics;
import deviceid.UserSettings;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.tasks.TaskExecutors;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;

public final class AppUpdateController implements InstallStateUpdatedListener {
    public Activity activity;

    /**
     * Update type last passed to startFlexibleUpdate (AppUpdateType 0 flexible, 1 immediate); it
     * stays 0 until a flow starts, and UpdateSuccessListener branches on it.
     */
    public int installStatus;

    public final UserSettings preferences;

    public final int requestCode;

    /**
     * Minimum gap between prompts in milliseconds: 345600000 ms is four days.
     */
    public final int askIntervalMillis;

    /**
     * Compared with clientVersionStalenessDays: a version at least this many days stale qualifies
     * for the type-1 flow.
     */
    public final int minPriority;

    public AppUpdateManager appUpdateManager;

    public AppUpdateController(final Activity activity) {
        this.activity = activity;

        this.preferences = ServiceLocatorHelper.lookup("ServiceLocator.getInstance()");
        this.requestCode = 500;
        this.askIntervalMillis = 345600000;
        this.minPriority = 20;
        Context context = this.activity;
        AppUpdateManager manager = AppUpdateManagerFactory.create(context);
        Intrinsics.checkNotNullExpressionValue(manager, "AppUpdateManagerFactory.create(parentActivity)");

        this.appUpdateManager = manager;
        Task<AppUpdateInfo> task = this.appUpdateManager.getAppUpdateInfo();
        OnSuccessListener<AppUpdateInfo> listener = new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo info) {
                // Proceeds only when online and when the user was never asked (stored 0) or was
                // last asked more than askIntervalMillis ago; e.g. asked five days ago gives a gap
                // above 345600000 ms, so the check passes.
                if (NetworkUtils.isNetworkConnected() && (AppUpdateController.this.preferences.preferences.getLong("update_version_last_time_ask", 0L) == 0L
                        || System.currentTimeMillis() - AppUpdateController.this.preferences.preferences.getLong("update_version_last_time_ask", 0L) > (long)AppUpdateController.this.askIntervalMillis)) {
                    if(info.updateAvailability() == 2) {
                        // The ask time is saved before the flow starts, so declining still
                        // suppresses the prompt for the full interval.
                        AppUpdateController.this.preferences.preferences.edit().putLong("update_version_last_time_ask", System.currentTimeMillis()).apply();
                        // Priority 4 or 5 prefers the immediate flow (type 1) and falls back to
                        // flexible (type 0) when immediate is not allowed.
                        if(info.updatePriority() > 3) {
                            if (info.isUpdateTypeAllowed(1)) {
                                startFlexibleUpdate(AppUpdateController.this, info, 1);
                            } else if (info.isUpdateTypeAllowed(0)) {
                                startFlexibleUpdate(AppUpdateController.this, info, 0);
                            }
                        } else {
                            // Lower priority gets immediate only when Play reports at least
                            // minPriority days of staleness, e.g. 25 days; a null staleness or 10
                            // days gives the flexible flow if allowed.
                            Integer stalenessDays = info.clientVersionStalenessDays();
                            if (stalenessDays != null && stalenessDays.intValue() >= AppUpdateController.this.minPriority && info.isUpdateTypeAllowed(1)) {
                                startFlexibleUpdate(AppUpdateController.this, info, 1);
                            } else if (info.isUpdateTypeAllowed(0)) {
                                startFlexibleUpdate(AppUpdateController.this, info, 0);
                            }
                        }
                    }
                }
            }
        };
        // The callback runs on the main thread, so the flow launch and any UI work happen there.
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
        // Registration makes onStateUpdate receive download and install progress for flows started
        // here.
        this.appUpdateManager.registerListener(this);
    }


    @Override
    public void onStateUpdate(InstallState state) {
        Intrinsics.checkNotNullParameter(state, "state");
        int status = state.installStatus();
        // Only InstallStatus FAILED (5) and DOWNLOADED (11) are handled; every other state is
        // ignored.
        switch(status) {
            case 5:
                View rootView = activity.findViewById(R.id.title);
                Snackbar snackbar = Snackbar.make(rootView, rootView.getResources().getText(com.thanthi.dtnext.dtnextapplication.R.string.update_failed), Snackbar.LENGTH_INDEFINITE);
                ((SnackbarContentLayout)((android.view.ViewGroup) snackbar.getView()).getChildAt(0)).getMessageView().setTextColor(-1);
                // The message text was turned white (-1 as ARGB) first; the snackbar stays until
                // dismissed.
                snackbar.show();
                // The Play error code goes only to the log; the user sees the generic failure
                // text.
                String errorText = "Update installation failed with result code: " + state.installErrorCode();
                Log.e("ERROR", errorText);
                break;
            case 11:
                this.showDownloadedSnackbar();
        }
    }

    /**
     * @description Shows the SnackBar with update message along with a button to restart the app and install the update
     */
    public final void showDownloadedSnackbar() {
        View rootView = activity.findViewById(R.id.title);
        Snackbar snackbar = Snackbar.make(rootView, rootView.getResources().getText(com.thanthi.dtnext.dtnextapplication.R.string.update_downloaded), Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(snackbar.getContext().getText(com.thanthi.dtnext.dtnextapplication.R.string.restart), new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // completeUpdate installs the downloaded update, which restarts the app.
                AppUpdateController.this.appUpdateManager.completeUpdate();
            }
        });
        ((SnackbarContentLayout)((android.view.ViewGroup) snackbar.getView()).getChildAt(0)).getActionView().setTextColor(-1);
        // The action text was turned white before showing.
        snackbar.show();
    }


    /**
     * Despite the name, type may be 1 (immediate) as well as 0; the activity receives the flow
     * result under requestCode 500.
     */
    public static final void startFlexibleUpdate(AppUpdateController ctx, AppUpdateInfo info, int type) {
        try {
            ctx.appUpdateManager.startUpdateFlowForResult(info, type, ctx.activity, ctx.requestCode);
            // Set only after the flow launches without throwing, so a failed start leaves the
            // previous type in place.
            ctx.installStatus = type;
        } catch (Throwable thrown) {
            // Any throwable, checked ones included, propagates unchanged; sneakyThrow never
            // returns, so this throw only satisfies the compiler.
            throw sneakyThrow(thrown);
        }

    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is; at the
        // call site T is inferred as RuntimeException, which is why no throws clause is needed.
        throw (T) thrown;
    }
}
