/*
 * A single Action type that runs six unrelated deferred steps, each picked by the constructor that
 * built it. Each constructor fixes kind, stores a target in fReference and a value in argument,
 * and run casts both back according to kind. Kind 0 removes a purchased product, 1 dismisses a
 * listener's host and a dialog, 2 updates a collection, 3 adds a library item, 5 saves a post
 * draft and marks it pending, and 4 reports a completed subscription purchase.
 */
package accounts;

import android.app.Dialog;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import com.evsanor.pressreader.android.registration.Subscription;

import analytics.CompositeAnalyticsTracker;
import app.article.AddToLibraryClickListener;
import app.collections.CollectionsView;
import app.collectionsync.CollectionUpdater;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import app.di2.ServiceLocator;
import logging.Logger2;
import products.PurchasedProduct;
import app.utils.Utils;

import java.io.IOException;

import app.articleview.PaymentConfirmationController;
import io.reactivex.rxjava3.functions.Action;

public final class TaskRunner implements Action {

    /**
     * Typed as Object because each kind stores a different target; the constructors fix which type
     * goes with which kind.
     */
    public final Object fReference;
    public final int kind;
    public final Object argument;

    /** Publishes the post once the service can be reached again: kept as a pending draft. */
    public TaskRunner(mi.PostPublisher publisher, app.article2.BlankArticle post) {
        kind = 5;
        fReference = publisher;
        argument = post;
    }

    public TaskRunner(AddToLibraryClickListener listener, Dialog dialog) {
        kind = 1;
        fReference = listener;
        argument = dialog;
    }

    public TaskRunner(LibraryManager manager, LibraryItem item) {
        kind = 3;
        fReference = manager;
        argument = item;
    }

    public TaskRunner(PaymentConfirmationController controller, Subscription subscription) {
        kind = 4;
        fReference = controller;
        argument = subscription;
    }

    public TaskRunner(CollectionsView view, Collection collection) {
        kind = 2;
        fReference = view;
        argument = collection;
    }

    public TaskRunner(AccountDetailsController controller, PurchasedProduct product) {
        kind = 0;
        fReference = controller;
        argument = product;
    }

    @Override
    public final void run() throws IOException {
        switch (kind) {
            case 0:
                removeProduct();
                break;
            case 1:
                dismissDialogs();
                break;
            case 2:
                updateCollection();
                break;
            case 3:
                addToLibrary();
                break;
            case 5:
                publishLater();
                break;
            // Kind 4, set only by the PaymentConfirmationController constructor, arrives here.
            default:
                reportSubscriptionUpdate();
                break;
        }
    }

    /**
     * Keeps the post as the draft and marks it pending, so the next sync with the service
     * publishes it.
     */
    private void publishLater() throws IOException {
        mi.PostPublisher publisher = (mi.PostPublisher) fReference;
        app.article2.BlankArticle post = (app.article2.BlankArticle) argument;
        publisher.writeDraftCache(post);
        // Both flags are set only after writeDraftCache returns; if it throws, neither flag
        // changes.
        ServiceLocator.getInstance().getGeneralInfoProvider().setHasPostDraft(true);
        ServiceLocator.getInstance().getGeneralInfoProvider().setPostPending(true);
    }

    private void removeProduct() {
        AccountDetailsController controller = (AccountDetailsController) fReference;
        PurchasedProduct product = (PurchasedProduct) argument;
        // Removes from the controller's product list by equals and then redraws, so that list must
        // be non-null and modifiable.
        controller.products.remove(product);
        controller.refreshAccountViews();
    }

    private void dismissDialogs() {
        AddToLibraryClickListener listener = (AddToLibraryClickListener) fReference;
        Dialog dialog = (Dialog) argument;
        // The listener's host is dismissed before the dialog that was passed in.
        listener.host.dismiss();
        dialog.dismiss();
    }

    private void updateCollection() {
        CollectionsView view = (CollectionsView) fReference;
        Collection collection = (Collection) argument;
        // Passes the collection's id rather than the collection itself, together with the shared
        // task runner from the service locator.
        CollectionUpdater.update(ServiceLocator.getInstance().taskRunner, view, collection.id);
    }

    private void addToLibrary() {
        ((LibraryManager) fReference).add((LibraryItem) argument);
        // The library-changed flag is set only after add returns.
        ServiceLocator.getInstance().getUserSettings().setLibraryChanged(true);
    }

    private void reportSubscriptionUpdate() {
        PaymentConfirmationController controller = (PaymentConfirmationController) fReference;
        Subscription subscription = (Subscription) argument;
        controller.hideProgressDialog();
        Logger2.info("Payment", "Subscription Updated");
        CompositeAnalyticsTracker analytics = ServiceLocator.getInstance().analyticsTracker;
        // Removes every character that is not a digit or a dot, so "$4.99" becomes "4.99" and is
        // parsed with 0.0 given as the fallback.
        double amount = Utils.parseDouble(subscription.price.replaceAll("[^\\d.]+", ""), 0.0);
        // Computed the same way as amount, and used only to decide whether a currency can be
        // extracted.
        double checkedAmount = Utils.parseDouble(subscription.price.replaceAll("[^\\d.]+", ""), 0.0);
        String amountText = subscription.price.replaceAll("[^\\d.]+", "");
        // Whatever remains of the price text besides the amount is taken as the currency
        analytics.onEcommercePurchase(amount, !(checkedAmount <= 0.0) && subscription.price.contains(amountText)
                ? subscription.price.replace(amountText, "").trim() : "");
        // Both analytics events are sent after the progress dialog is hidden, and the controller
        // is notified last.
        ServiceLocator.getInstance().analyticsTracker.onPremiumSubscriptionPurchased();
        controller.onSubscriptionUpdated();
    }
}
