/*
 * Runnable that carries one of four deferred actions, chosen by the constructor that built it.
 * Each constructor fixes kind and stores its three arguments in untyped fields, and run() casts
 * them back according to kind. Kinds 0 to 2 hand the stored objects to static methods on Appboy or
 * AppboyFeedFragment. Kind 3 handles a dialog button: it opens a given URL, or else routes by
 * action name to the hotspot map or sign-up screen, and then dismisses the dialog's owner.
 */
package app.tasks2;

import android.text.TextUtils;
import android.widget.ListView;

import bo.app.s_2;

import app.di2.ServiceLocator;

import com.appboy.Appboy;
import com.appboy.events.FeedUpdatedEvent;
import com.appboy.models.outgoing.AppboyProperties;
import com.appboy.ui.AppboyFeedFragment;

import java.util.Objects;

import dialogs.DialogController;

import app.navigation2.ActivityRegistry;

public final class ActionRunnable implements Runnable {

    /**
     * Set only by the constructor used: 0 for Appboy with s_2, 1 for Appboy with AppboyProperties,
     * 2 for the feed fragment, 3 for the dialog handler; run() relies on it to cast target, value
     * and extra correctly.
     */
    public final int kind;
    public final Object target;
    public final Object value;
    public final Object extra;

    public ActionRunnable(Appboy target, String value, s_2 extra) {
        this.kind = 0;
        this.target = target;
        this.value = value;
        this.extra = extra;
    }

    public ActionRunnable(Appboy target, String value, AppboyProperties extra) {
        this.kind = 1;
        this.target = target;
        this.value = value;
        this.extra = extra;
    }

    public ActionRunnable(AppboyFeedFragment target, FeedUpdatedEvent value, ListView extra) {
        this.kind = 2;
        this.target = target;
        this.value = value;
        this.extra = extra;
    }

    public ActionRunnable(DialogController.DialogActionHandler target, String value, String extra) {
        this.kind = 3;
        this.target = target;
        this.value = value;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Appboy.i((Appboy) target, (String) value, (s_2) extra);
                break;
            }

            case 1: {
                Appboy.B((Appboy) target, (String) value, (AppboyProperties) extra);
                break;
            }

            case 2: {
                AppboyFeedFragment.g((AppboyFeedFragment) target, (FeedUpdatedEvent) value, (ListView) extra);
                break;
            }

            // Reached only for kind 3, so the casts assume the dialog constructor stored a handler
            // and two strings, either of which may be null.
            default: {
                DialogController.DialogActionHandler handler = (DialogController.DialogActionHandler) target;
                String url = (String) value;
                String action = (String) extra;
                // A null handler throws NullPointerException here, before any navigation or
                // dismissal.
                Objects.requireNonNull(handler);
                // a given url wins over the named action
                if (!TextUtils.isEmpty(url)) {
                    handler.openUrl(url);
                } else if ("hotspotmap".equalsIgnoreCase(action)
                        && ServiceLocator.getInstance().getAppConfiguration().hotspotMap.enabled) {
                    // The router comes from the owner's context. The map opens only when the
                    // action matches case-insensitively and the configuration enables the hotspot
                    // map; with the map disabled, "hotspotmap" falls through, fails the sign-up
                    // test and opens nothing.
                    com.bluelinelabs.conductor.Router route = ActivityRegistry.findRouter(handler.owner.getContext());
                    ServiceLocator.getInstance().getNavigationController().openHotspotMap(route, null);
                } else if ("signup".equalsIgnoreCase(action)) {
                    com.bluelinelabs.conductor.Router route = ActivityRegistry.findRouter(handler.owner.getContext());
                    ServiceLocator.getInstance().getNavigationController().openSignUp(route, null, false);
                }
                // Runs on every path of this branch, including an empty url with an unknown or
                // null action, so the dialog closes even when nothing was opened.
                handler.owner.dismiss();
                break;
            }
        }
    }
}
