/*
 * One dialog click listener class serves five kinds of dialog. The constructor that is called
 * records an action type from 0 to 4 together with its target, and onClick switches on that type,
 * casts the target back and runs the matching step. The steps are: closing the newspaper view and
 * posting a close-issue event, running a trial presenter's user event hook, reporting a declined
 * order, running an Rx Action, and clearing cache or data according to the item checked in a
 * single-choice list.
 */
package app.handlers;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;

import app.core.BackgroundExecutor;
import app.core.OrderHelper;
import app.core.StorageUtils;
import app.di2.ServiceLocator;
import app.library.sync.RefreshTask;
import app.subscription.PremiumTrialPresenter;
import bus.EventBus;
import issue.CloseIssueEvent;
import logging.Logger2;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Action;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    /**
     * Holds whatever the constructor received; its runtime type must match actionType, or the cast
     * in onClick throws ClassCastException.
     */
    public final Object target;
    public final int actionType;

    public DialogActionListener(NewspaperView newspaperView) {
        actionType = 0;
        target = newspaperView;
    }

    public DialogActionListener(PremiumTrialPresenter presenter) {
        actionType = 1;
        target = presenter;
    }

    public DialogActionListener(OrderHelper helper) {
        actionType = 2;
        target = helper;
    }

    public DialogActionListener(Action action) {
        actionType = 3;
        target = action;
    }

    public DialogActionListener(androidx.fragment.app.FragmentActivity activity) {
        actionType = 4;
        target = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (actionType) {
            case 0: {
                NewspaperView newspaperView = (NewspaperView) target;
                Objects.requireNonNull(newspaperView);
                // The dialog is cancelled before the activity finishes, and the posted event
                // carries the view's library item so listeners can tell which issue closed.
                dialog.cancel();
                newspaperView.finish();
                EventBus eventBus = EventBus.instance;
                CloseIssueEvent event = new CloseIssueEvent(newspaperView.libraryItem);
                eventBus.post(event);
                break;
            }
            case 1: {
                PremiumTrialPresenter self = (PremiumTrialPresenter) target;
                Objects.requireNonNull(self);
                dialog.dismiss();
                // The hook is optional; any Throwable it throws is printed and swallowed so the
                // click cannot crash the app.
                if (self.userEventSubscription != null) {
                    try {
                        self.userEventSubscription.run();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case 2: {
                OrderHelper orderHelper = (OrderHelper) target;
                Objects.requireNonNull(orderHelper);
                dialog.dismiss();
                // false reports to the helper's callback that the order did not go ahead.
                orderHelper.notifyCallback(false);
                break;
            }
            case 3: {
                // No null check for this type; Action.run may throw any Throwable, which is logged
                // under the "Authorization" tag instead of propagating.
                Action action = (Action) target;
                try {
                    action.run();
                } catch (Throwable e) {
                    Logger2.error("Authorization", e);
                }
                break;
            }
            case 4: {
                Activity fragmentActivity = (androidx.fragment.app.FragmentActivity) target;
                // 0: clear cache, 1: clear cache and library, 2: clear all app data
                int which_ = ((androidx.appcompat.app.AlertDialog) dialog).getListView().getCheckedItemPosition();
                if (which_ != 0) {
                    if (which_ != 1) {
                        // Any position other than 0, 1 or 2, such as -1 when nothing is checked,
                        // clears nothing and only dismisses the dialog.
                        if (which_ == 2) {
                            ((ActivityManager) fragmentActivity.getSystemService(Context.ACTIVITY_SERVICE)).clearApplicationUserData();
                        }
                    } else {
                        // Position 1 clears the cache, then submits a RefreshTask for the library
                        // manager to the background executor with the label "MyLibraryCatalog
                        // deleteAll", so the library work runs off the UI thread.
                        StorageUtils.clearCache();
                        LibraryManager libraryManager = ServiceLocator.getInstance().getLibraryProvider();
                        Objects.requireNonNull(libraryManager);
                        BackgroundExecutor.instance.submit(new RefreshTask(libraryManager, "MyLibraryCatalog deleteAll"));
                    }
                } else {
                    StorageUtils.clearCache();
                }
                // Reached for every checked position, so the dialog always closes after the choice
                // is handled.
                dialog.dismiss();
            }
        }
    }
}
