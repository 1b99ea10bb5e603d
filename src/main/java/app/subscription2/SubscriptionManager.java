/*
 * Keeps the user's subscriptions in step between the order server and the local "subscriptions"
 * table, and publishes their state through subscriptionsSubject. Removals delete on the server
 * first and then locally. Refreshes re-fetch every service through SubscriptionsCallable, and
 * after each load updateAutoDeliveryState compares the lists before and after to switch auto
 * delivery. The static DAO, request helper, repository and settings are taken from ServiceLocator
 * when the class first loads, so the locator must be ready by then.
 */
package app.subscription2;

import android.database.Cursor;
import android.os.AsyncTask;

import app.core.Resource;
import app.core.ServiceRepository;
import app.data.newspaper.DbTable;
import app.di2.ServiceLocator;
import app.events.MainThreadAction;
import app.subscription.Subscription;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;

import deviceid.UserSettings;

import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import util.DateParser;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class SubscriptionManager {

    public static SubscriptionDao dao = new SubscriptionDao(ServiceLocator.getInstance().feedProvider);
    public static SubscriptionRequests orderRequests = new SubscriptionRequests();
    public static ServiceRepository api = ServiceLocator.getInstance().getReviewProvider();
    public static UserSettings settings = ServiceLocator.getInstance().getGeneralInfoProvider();

    /**
     * Starts as Idle. The refresh paths read the current value and emit a loading copy of it, and
     * requireNonNull throws if that value is null.
     */
    public static BehaviorSubject<Resource<List<Subscription>>> subscriptionsSubject = BehaviorSubject.createDefault(new Resource.Idle<>());

    /**
     * Returns true once the server deletion succeeds, even if the local delete then fails and is
     * only printed. If the server call throws, the local row is kept and false is returned.
     */
    public static boolean removeSubscription(Subscription subscription, boolean removePurchased, boolean removeAll) {
        try {
            orderRequests.deleteOrder(api.findByName(subscription.serviceName), subscription.id, subscription.cid, removePurchased, removeAll);
            SubscriptionDao subscriptionDao = dao;
            Objects.requireNonNull(subscriptionDao);
            try {
                // The numeric id is concatenated into the where clause, so only that one row is
                // removed.
                subscriptionDao.dbProvider.getWritableDatabase().delete("subscriptions", "id = " + subscription.id, null);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (removePurchased) {
                // When removePurchased is set, this thread blocks until a full re-fetch completes.
                // Its result is discarded and its errors are only printed.
                observeSubscriptions().blockingSubscribe(result -> { }, Throwable::printStackTrace);
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    public static Subscription findSubscription(String cid, Service service) {
        SubscriptionDao subscriptionDao = dao;
        Objects.requireNonNull(subscriptionDao);
        // A null service skips the query, and the resulting null cursor makes the method return
        // null. Otherwise the first row matching both cid and service name is returned.
        List<Subscription> found = cursorToSubscriptions(service == null ? null
                : DbTable.query(subscriptionDao.dbProvider.getWritableDatabase(), "subscriptions", null,
                "CID=? AND SERVICE_NAME=?", new String[]{cid, service.getName()}, null));
        if (found != null && !found.isEmpty()) {
            return found.get(0);
        }
        return null;
    }

    /**
     * Retrieves subscriptions from all services
     */
    public static Single<List<Subscription>> observeSubscriptions() {
        SubscriptionsCallable callable = SubscriptionsCallable.FETCH_SUBSCRIPTIONS;
        // Nothing runs until subscription, and each subscriber triggers its own full re-fetch on
        // the io scheduler.
        return new SingleFromCallable<>(callable).subscribeOn(Schedulers.io());
    }

    public static List<Subscription> cursorToSubscriptions(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        try {
            List<Subscription> subscriptions = new ArrayList<>();
            // Column indexes are looked up once before iterating. The finally closes the cursor
            // even if reading a row throws.
            int idColumnIndex = cursor.getColumnIndex("id");
            int serviceNameIndex = cursor.getColumnIndex("service_name");
            int cidColumnIndex = cursor.getColumnIndex("cid");
            int titleColumnIndex = cursor.getColumnIndex("title");
            int countryColumnIndex = cursor.getColumnIndex("country");
            int languageColumnIndex = cursor.getColumnIndex("language");

            while (cursor.moveToNext()) {
                Subscription subscription = new Subscription(
                        cursor.getLong(idColumnIndex),
                        cursor.getString(serviceNameIndex),
                        cursor.getString(cidColumnIndex),
                        cursor.getString(titleColumnIndex),
                        cursor.getString(countryColumnIndex),
                        cursor.getString(languageColumnIndex)
                );
                subscriptions.add(subscription);
            }
            return subscriptions;
        } finally {
            cursor.close();
        }
    }

    public static List<Subscription> loadSubscriptions() {
        return cursorToSubscriptions(DbTable.query(dao.dbProvider.getWritableDatabase(), "subscriptions", null, null, null, null));
    }

    /**
     * Runs on AsyncTask's thread pool and reports to callback on the main thread through
     * onPostExecute. A null result means success; otherwise it is the server's error message.
     */
    public static void refreshSubscriptionsAsync(final String cid, final boolean removePurchased, final boolean createNew, final boolean autorenewal, final Service service, final RefreshCallback callback) {
        new AsyncTask() {
            @Override
            public Object doInBackground(Object[] voidArr) {
                DateParser.getHandler().post(SubscriptionRefresher.INSTANCE);
                BehaviorSubject subject = subscriptionsSubject;
                Resource resource = (Resource) subject.getValue();
                Objects.requireNonNull(resource);
                String errorMessage = null;
                // The subject is marked as loading before any database or network work, so
                // observers see progress while the task runs.
                subject.onNext(resource.toLoading());
                // This snapshot is taken before any change so updateAutoDeliveryState can tell
                // whether the list went from empty to non-empty.
                List<Subscription> previousSubscriptions = loadSubscriptions();
                Subscription subscription = findSubscription(cid, service);
                if (subscription != null) {
                    // An existing subscription for this cid and service is removed before any new
                    // order is created. Passing false for removeAll keeps keep-parent out of the
                    // delete request.
                    removeSubscription(subscription, removePurchased, false);
                }
                if (createNew) {
                    try {
                        orderRequests.subscribe(cid, autorenewal, service);
                    } catch (ResponseException ex) {
                        errorMessage = ex.getMessage();
                        // A server rejection returns early, which skips the reload, the
                        // auto-delivery update and the MainThreadAction post; the caller gets
                        // onError.
                        return errorMessage;
                    }
                }
                // The table has already been refreshed from the server inside subscribe when
                // createNew is set.
                List<Subscription> subscriptions = loadSubscriptions();
                updateAutoDeliveryState(previousSubscriptions, subscriptions);
                DateParser.getHandler().post(new MainThreadAction(subscriptions));
                return errorMessage;
            }

            @Override
            public void onPostExecute(Object errorMessage) {
                if (errorMessage == null) {
                    callback.onSuccess();
                } else {
                    callback.onError((String) errorMessage);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    public static void updateAutoDeliveryState(List<Subscription> prevSubscriptions, List<Subscription> subscriptions) {
        // An empty list afterwards always turns auto delivery off, and going from empty to
        // non-empty turns it on. Any other change, such as two subscriptions before and one after,
        // leaves the setting alone.
        if (subscriptions.isEmpty()) {
            settings.setAutoDeliveryEnabled(false, false);
        } else if (prevSubscriptions.isEmpty() && !subscriptions.isEmpty()) {
            settings.setAutoDeliveryEnabled(true, false);
        }
    }

    public interface RefreshCallback {
        void onError(String msg);

        void onSuccess();
    }
}
