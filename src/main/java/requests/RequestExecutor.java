package requests;

import android.content.Intent;
import android.os.Bundle;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.publications.model.Document;

import app.core.LicenseChecker;
import app.core.OrderHelper;
import app.di2.ServiceLocator;
import app.handlers.IdleTimeoutActivity;
import app.navigation2.ActivityRegistry;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Carries out requests to open an issue. An issue already in the library (found by issue id, or
 * by cid and day) is taken from there; any other is first ordered from the service through the
 * get-issues command (the order request of ServiceLocator.createRequestBuilder, which asks for
 * sign-in or payment when the issue needs it). Once the issue is the user's, its download starts
 * when the request asks for it, and the reader opens unless autoOpen is off. onDone runs after
 * that; it does not run when the order fails or is cancelled.
 */
public final class RequestExecutor {

    private RequestExecutor() {
    }

    public static void execute(IdleTimeoutActivity activity, RequestBuilder.Request request, Runnable onDone) {
        if (activity == null || request == null || activity.isFinishing()) {
            return;
        }
        NewspaperInfo info = request.info;
        final String cid = info.cid != null ? info.cid : info.clientId;
        final Date date = info.issueDate != null ? info.issueDate : info.date != null ? info.date : info.edition;
        final LibraryManager library = ServiceLocator.getInstance().getLibraryProvider();
        LibraryItem item = library.findItem(info.issueId);
        if (item == null) {
            item = library.findItem(cid, date);
        }
        // Without a date the reader finds the latest issue itself; an issue from the library or
        // already in it needs no order.
        if (item != null || date == null || request.fromLibrary) {
            complete(activity, request, item, cid, date, onDone);
            return;
        }
        RequestBuilder order = ServiceLocator.getInstance().createRequestBuilder(activity);
        order.cid = cid;
        order.issueDate = date;
        order.service = findService(info.serviceName);
        order.callback = new OrderHelper.BooleanCallback() {
            @Override
            public void onResult(boolean success) {
                if (success && !activity.isFinishing()) {
                    complete(activity, request, library.findItem(cid, date), cid, date, onDone);
                }
            }
        };
        order.execute();
    }

    /** The same as execute, under the name the library screens use. */
    public static void open(IdleTimeoutActivity activity, RequestBuilder.Request request, Runnable onDone) {
        execute(activity, request, onDone);
    }

    /** Opens an issue the user was just given access to (it is not ordered again). */
    public static void openIssue(IdleTimeoutActivity activity, String cid, Date date) {
        RequestBuilder.NewspaperRequest request = new RequestBuilder.NewspaperRequest(NewspaperInfo.create(cid, date));
        request.fromLibrary = true;
        request.autoDownload = true;
        execute(activity, request, null);
    }

    /**
     * Opens the issue that get-issues described: an allowed one at once, any other through the
     * order (which shows payment). From a deep link the screens on the link's way are closed.
     */
    public static void openInfo(IdleTimeoutActivity activity, NewspaperInfo info, boolean allowed, boolean launchedFromDeepLink) {
        RequestBuilder.NewspaperRequest request = new RequestBuilder.NewspaperRequest(info);
        request.fromLibrary = allowed;
        request.clearStack = launchedFromDeepLink;
        execute(activity, request, null);
    }

    /** Opens a document (not an issue) in the reader, by its id, title and reading direction. */
    public static void openDocument(IdleTimeoutActivity activity, Document document) {
        Router router = ActivityRegistry.findRouter(activity);
        if (router == null || document == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("title", document.getTitle());
        args.putString("reading_direction", document.getReadingDirection());
        ServiceLocator.getInstance().getPreferenceStore()
                .openDocument(router, String.valueOf(document.getId()), args, null, -1);
    }

    static void complete(IdleTimeoutActivity activity, RequestBuilder.Request request, LibraryItem item,
                         String cid, Date date, Runnable onDone) {
        String serviceName = request.info.serviceName;
        if (item != null) {
            if ((request.autoDownload || request.immediate) && item.isInCloud()) {
                item.download(false);
            }
            if (serviceName == null) {
                serviceName = item.getServiceName();
            }
        }
        if (request.autoOpen && item != null) {
            // An issue of the library opens only while its download licence holds.
            final String name = serviceName;
            LicenseChecker.checkAccess(activity, null, item, () -> {
                openReader(activity, request, cid, name, date);
                return kotlin.Unit.INSTANCE;
            });
        } else if (request.autoOpen) {
            openReader(activity, request, cid, serviceName, date);
        }
        if (onDone != null) {
            onDone.run();
        }
    }

    /**
     * Starts the reader activity (NewspaperView) on the issue's pages; a request for a new task
     * starts it in one, and one that clears the stack first returns the activity's screens to
     * their root.
     */
    static void openReader(IdleTimeoutActivity activity, RequestBuilder.Request request, String cid,
                           String serviceName, Date date) {
        ActivityRegistry registry = ServiceLocator.getInstance().getPreferenceStore();
        Intent intent = new Intent(activity, registry.navigator.getReaderActivityClass());
        intent.putExtra("CID", cid);
        intent.putExtra("service_name", serviceName);
        intent.putExtra("issue_date", date);
        if (cid != null && date != null) {
            intent.putExtra("issue_id", cid + new SimpleDateFormat("yyyyMMdd", Locale.US).format(date));
        }
        intent.putExtra("newspaper_info", request.info);
        intent.putExtra("auto_zoom", request.autoZoom);
        intent.putExtra("virtual_issue", request.virtualIssue);
        if (request.newTask || request.openInNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Router router = ActivityRegistry.findRouter(activity);
        if (router != null && (request.clearStack || request.clearTop || request.clearBackStack)) {
            router.popToRoot();
        }
        activity.startActivity(intent);
    }

    static Service findService(String name) {
        return ServiceLocator.getInstance().getServiceManager().findByNameOrDefault(name);
    }
}
