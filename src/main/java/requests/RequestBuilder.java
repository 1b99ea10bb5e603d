package requests;

import android.app.Activity;

import app.core.DialogHelper;
import app.core.OrderHelper;
import app.navigation2.ActivityRegistry;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.android.billingclient.api.Purchase;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import dagger.Lazy;

import java.util.Date;

/**
 * One order of an issue from a payment screen: the screen fills in the issue (cid, date,
 * service), what get-issues said about it (allowed, downloadable, purchasable) and the purchase,
 * then execute() hands it to the OrderHelper, which loads the issue and asks for payment when it
 * has to. ServiceLocator.createFragmentHelper builds one per screen; the screen cancels it when
 * its view goes.
 */
public class RequestBuilder {

    public final Activity activity;
    public final OrderHelper orderHelper;
    public final ActivityRegistry navigation;
    public final Lazy<DialogHelper> dialogHelper;
    public final Lazy<LibraryManager> libraryManager;

    public String cid;
    public Date issueDate;
    /**
     * The same as issueDate, under the name the issue hub sets; issueDate wins when both are set.
     */
    public Date date;
    public Service service;
    public Purchase purchase;
    public boolean allowed;
    public boolean downloadable;
    public boolean purchasable;
    /**
     * Payment was already confirmed on the screen, so no confirmation dialog follows.
     */
    public boolean paymentConfirmed;
    public boolean enabled;
    /**
     * No progress dialog.
     */
    public boolean silent;
    public OrderHelper.BooleanCallback callback;
    public OrderHelper.BooleanCallback resultListener;
    public OrderHelper.ResponseListener listener;

    public RequestBuilder(Activity activity, OrderHelper orderHelper, ActivityRegistry navigation,
                          Lazy<DialogHelper> dialogHelper, Lazy<LibraryManager> libraryManager) {
        this.activity = activity;
        this.orderHelper = orderHelper;
        this.navigation = navigation;
        this.dialogHelper = dialogHelper;
        this.libraryManager = libraryManager;
    }

    /**
     * Starts the order. Nothing happens without a cid or date, or while an order runs.
     */
    public void execute() {
        Date when = issueDate != null ? issueDate : date;
        if (cid == null || when == null || orderHelper.inProgress) {
            return;
        }
        orderHelper.state.cid = cid;
        orderHelper.state.issueDate = new IssueDateInfo(when);
        orderHelper.state.service = service;
        // The store's purchase goes with the order's get-issues: its product id and token.
        orderHelper.fragmentManager = purchase == null ? null : new kotlin.Triple<>(purchase.b(), purchase.a(), null);
        orderHelper.callback = callback != null ? callback : resultListener;
        orderHelper.listener = listener;
        orderHelper.cancelled = false;
        orderHelper.startPurchase();
    }

    public void start() {
        execute();
    }

    /**
     * Stops a running order; its callback is not called.
     */
    public void cancel() {
        orderHelper.cancelled = true;
        orderHelper.inProgress = false;
        orderHelper.dispose();
    }

    /**
     * Cancels and drops the callbacks, when the screen that made this goes.
     */
    public void release() {
        cancel();
        callback = null;
        resultListener = null;
        listener = null;
    }

    /**
     * What opening an issue asks for: the issue (cid or client id, date or issue id, service name)
     * and how the reader is reached. RequestExecutor finds the issue in the library, or orders it
     * from the service first, and then opens the reader unless autoOpen is off.
     */
    public static class Request {
        public final NewspaperInfo info;
        /** Opens the reader once the issue is in the library; off, the issue is only fetched. */
        public boolean autoOpen = true;
        /** Starts downloading the issue's content as soon as it is in the library. */
        public boolean autoDownload;
        /** The item was picked in the library, so it is not ordered again when it is there. */
        public boolean fromLibrary;
        /** No progress dialog while the issue is ordered. */
        public boolean immediate;
        public boolean animated = true;
        public boolean autoZoom;
        /** An issue made of articles of the flow rather than a printed edition. */
        public boolean virtualIssue;
        /** The screens under the reader are closed; the names are those the callers use. */
        public boolean clearStack;
        public boolean clearTop;
        public boolean clearBackStack;
        /** The reader becomes the root screen instead of going on top of the current one. */
        public boolean newTask;
        public boolean openInNewTask;
        /** The details screen's reading flags: the date is shifted by the time offset, the reader
         * opens on the issue's pages, reading starts at once, and pages open in select mode. */
        public boolean isWithTimeDiff;
        public boolean isIssuePage;
        public boolean isStartReading;
        public boolean isSelectMode;

        public Request(NewspaperInfo info) {
            this.info = info != null ? info : new NewspaperInfo();
        }
    }

    /** A request whose flags the caller sets one by one before handing it to RequestExecutor. */
    public static class Builder extends Request {
        public Builder(NewspaperInfo info) {
            super(info);
        }
    }

    /** A plain request to open an issue with the defaults. */
    public static class NewspaperRequest extends Request {
        public NewspaperRequest(NewspaperInfo info) {
            super(info);
        }
    }
}
