/*
 * Sets a change handler, made by the registry from isAnimating, on dialogTransaction, and then
 * pushes transactionToPush onto dialogRouter, in that order.
 */
package app.ui.clicks;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import app.navigation2.ActivityRegistry;

public final class DialogNavigator {

    public static void showDialog(ActivityRegistry activityRegistry, boolean isAnimating,
                               RouterTransaction dialogTransaction, Router dialogRouter, RouterTransaction transactionToPush) {
        dialogTransaction.pushChangeHandler(activityRegistry.createChangeHandler(isAnimating));
        dialogRouter.pushController(transactionToPush);
    }

}
