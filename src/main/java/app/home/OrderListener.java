package app.home;

import android.app.Activity;
import android.os.Bundle;

import app.articleview.BaseController;

/**
 * A paywall screen: it offers a subscription, reports the order's outcome to its listener, and
 * may carry a toggle (such as a plan switch) whose clicks go to the same listener. Main listens to
 * every paywall in its dialog stack; the navigation that opens one hands it the activity.
 */
public abstract class OrderListener extends BaseController {

    /** The activity the paywall was opened from; set by the navigation that pushes it. */
    public Activity activity;

    /** Hears about the order; clicks are dropped while it is null. */
    public OrderActionListener orderActionListener;

    /** The state of the paywall's toggle. */
    protected boolean toggled;

    public OrderListener(Bundle args) {
        super(args);
    }

    public boolean isToggled() {
        return toggled;
    }

    public interface OrderActionListener {
        /** The order finished, whatever its outcome. */
        void onOrderResult();

        /** The user pressed the paywall's subscribe action. */
        void onSubscribeClicked();

        /** The toggle was switched on; ignored unless the listener cares. */
        default void onToggleOn() {
        }

        /** The toggle was switched off; ignored unless the listener cares. */
        default void onToggleOff() {
        }
    }
}
