/*
 * Loads every row of the "services" table into a map keyed by service key once, at construction,
 * merging per-key settings stored in the "services" SharedPreferences. The lookups read only that
 * map. getDefault picks either the map's first entry (restricted settings) or the configured
 * service name. getCurrent and its aliases choose between the first active service and that
 * default based on ServiceLocator reachability. removeService clears a service from the map,
 * preferences, database, subscription store and cache, then posts ServiceRemovedEvent.
 * selectedName must be refreshed through updateNames after every map change; callers that add
 * entries do so through onServicesChanged.
 */
package app.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.cache.SubscriptionCache;
import app.data.newspaper.DbTable;
import app.di2.ServiceLocator;
import app.subscription2.SubscriptionManager;

import bus.EventBus;

import com.evsanor.pressreader.android.core.DatabaseHelper;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.model.UserInfo;

import deviceid.AppConfig;
import deviceid.DeviceIdProvider;

import app.events.ServiceRemovedEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ServiceRepository {
    /**
     * HashMap order is unspecified, so the "first" service in getDefault and the order of keys in
     * selectedName are arbitrary; a later row with the same key replaces an earlier one.
     */
    public final HashMap<String, Service> services;
    // Set to the most recently removed service.
    public Service activeService;
    public final Context context;
    public final DeviceIdProvider generalInfo;
    public final AppConfig appConfiguration;
    public final SubscriptionCache subscriptionsCache;
    // Keys of all services, joined.
    public String selectedName;

    public ServiceRepository(Context context, DatabaseHelper db, DeviceIdProvider generalInfo, AppConfig appConfiguration, SubscriptionCache subscriptionsCache) {
        this.context = context;
        this.generalInfo = generalInfo;
        this.appConfiguration = appConfiguration;
        this.subscriptionsCache = subscriptionsCache;
        this.services = new HashMap();
        // Queries all columns of every row; a null cursor leaves the map empty, and updateNames
        // still runs afterwards.
        Cursor cursor = DbTable.query(db.getDatabase(), "services", null, null, null, null);

        if (cursor != null) {
            try {
                // Column indexes are looked up once, before the loop, rather than per row.
                final int idxServiceId = cursor.getColumnIndex("id");
                final int idxName = cursor.getColumnIndex("name");
                final int idxDisplayName = cursor.getColumnIndex("display_name");
                final int idxClientName = cursor.getColumnIndex("client_name");
                final int idxUrl = cursor.getColumnIndex("url");
                final int idxApplicationUrl = cursor.getColumnIndex("application_url");
                final int idxUserName = cursor.getColumnIndex("user_name");
                final int idxActivationNumber = cursor.getColumnIndex("activation_number");
                final int idxActivationType = cursor.getColumnIndex("activation_type");
                final int idxActivationId = cursor.getColumnIndex("activation_id");
                final int idxOnlineViewUrl = cursor.getColumnIndex("online_view_url");
                final int idxLogonName = cursor.getColumnIndex("logon_name");
                final int idxFullName = cursor.getColumnIndex("full_name");
                final int idxPhotoUrl = cursor.getColumnIndex("photo_url");
                final int idxAccountNumber = cursor.getColumnIndex("account_number");
                final int idxUserInfo = cursor.getColumnIndex("user_info");
                while (cursor.moveToNext()) {
                    Service service = new Service();
                    service.id = cursor.getLong(idxServiceId);
                    String nameservice = cursor.getString(idxName);
                    service.setName(nameservice);
                    service.displayName = cursor.getString(idxDisplayName);
                    service.clientName = cursor.getString(idxClientName);
                    service.url = cursor.getString(idxUrl);
                    service.applicationUrl = cursor.getString(idxApplicationUrl);
                    service.userName = cursor.getString(idxUserName);
                    service.activationNumber = cursor.getString(idxActivationNumber);
                    // An activation_type of 1 means RegisteredUser; any other value, such as 0 or
                    // 2, means DeviceAccount.
                    service.accountType = cursor.getInt(idxActivationType) == 1 ? Service.AccountType.RegisteredUser : Service.AccountType.DeviceAccount;
                    String idserviceact = cursor.getString(idxActivationId);
                    service.setActivationId(idserviceact);
                    service.onlineViewUrl = cursor.getString(idxOnlineViewUrl);
                    // These three settings are read under service.getKey() plus "_url", "_optout"
                    // and "_offline"; missing entries give null, false and false. removeService
                    // clears the same three keys.
                    service.setOverrideUrl(this.context.getSharedPreferences("services", Context.MODE_PRIVATE).getString(service.getKey() + "_url", null));
                    service.setOptOut(this.context.getSharedPreferences("services", Context.MODE_PRIVATE).getBoolean(service.getKey() + "_optout", false));
                    service.setOffline(this.context.getSharedPreferences("services", Context.MODE_PRIVATE).getBoolean(service.getKey() + "_offline", false));
                    service.logonName = cursor.getString(idxLogonName);
                    service.fullName = cursor.getString(idxFullName);
                    service.userInfo = new UserInfo(cursor.getString(idxUserInfo));
                    service.photoUrl = cursor.getString(idxPhotoUrl);
                    // If the account number cannot be read as a long, it becomes -1 instead of
                    // aborting the load.
                    try {
                        service.accountNumber = cursor.getLong(idxAccountNumber);
                    } catch (Exception e) {
                        service.accountNumber = -1;
                    }
                    // Under restricted settings every service is selected; otherwise only the
                    // service whose key equals generalInfo.serviceName, ignoring case, is
                    // selected.
                    service.selected = this.appConfiguration.settings.restricted || kotlin.text.StringsKt.equals(this.generalInfo.serviceName, service.getKey(), true);

                    this.services.put(service.getKey(), service);
                }
            } finally {
                cursor.close();
            }
        }
        updateNames();
    }


    /**
     * Plain long sum: an empty list gives 0, and overflow wraps without a check.
     */
    public static final long sumIds(List<Service> list) {
        long sum = 0;
        for (Service service : list) {
            sum += service.id;
        }
        return sum;
    }

    public final Service findById(Long id) {
        // A null id returns null without scanning; otherwise the first service whose id matches
        // wins.
        if (id == null) {
            return null;
        } else {
            for (Service service : this.services.values()) {
                if (id == service.id) {
                    return service;
                }
            }
            return null;
        }
    }

    /** The reader's account on the service of that name, as findByName. */
    public final Service findUserService(String name) {
        return findByName(name);
    }

    public final Service findByName(String name) {
        return services.get(name);
    }

    /** Same as findByName. */
    public final Service findService(String name) {
        return findByName(name);
    }

    /** The service with that id, as findById. */
    public final Service findService(long id) {
        return findById(id);
    }

    /** Same as findByName. */
    public final Service getService(String name) {
        return findByName(name);
    }

    public final Service findByNameOrDefault(String name) {
        // An unknown name falls back to getDefault(), which can itself return null.
        Service service = services.get(name);
        return service == null ? getDefault() : service;
    }

    // Service with the highest id.
    public final Service getLatest() {
        // A strict less-than keeps the first service found among equal ids; an empty map gives
        // null.
        Service latest = null;
        for (Service service : getAll()) {
            if (latest == null || latest.id < service.id) {
                latest = service;
            }
        }
        return latest;
    }

    public final List<Service> getActiveServices() {
        // Returns a new list each call, filtered to services flagged active.
        ArrayList<Service> list = new ArrayList<>();
        for (Service service : getAll()) {
            if (service.active) {
                list.add(service);
            }
        }
        return list;
    }

    public final Service getCurrent() {
        ServiceLocator serviceLocator= ServiceLocator.getInstance();
        ServiceReachability reachability = serviceLocator.getServiceReachability();
        // With a reachable favorite, this gives the first active service, or null if none is
        // active; without one, it gives the default.
        return reachability.hasReachableFavorite()?kotlin.collections.CollectionsKt.firstOrNull(getActiveServices()):getDefault();
    }

    public final Service getDefault() {
        // The empty check comes first so that first() below, which throws on an empty collection,
        // never sees one.
        if (services.size() == 0) {
            return null;
        }

        if (appConfiguration.settings.restricted) {
            return kotlin.collections.CollectionsKt.first(services.values());
        }
        // This is an exact-key lookup, unlike the case-insensitive match used for selected, so it
        // returns null when no key matches exactly.
        return findByName(generalInfo.serviceName);
    }

    public final List<Service> getAll() {
        // A copy, so callers can change the list or keep iterating while the map itself changes.
        return new ArrayList<>(services.values());
    }

    public final boolean hasOtherAvailable() {
        for (Service service : getAll()) {
            // True as soon as one service is available but not yet active; false for an empty map.
            if (service.isAvailable() && !service.active) {
                return true;
            }
        }
        return false;
    }

    public final void removeService(String name, boolean shouldNotify) {
        // The map removal, the name refresh and the preference cleanup run even for an unknown
        // name; the steps inside the null check need the removed Service object.
        Service service = services.get(name);
        services.remove(name);
        updateNames();
        context.getSharedPreferences("services", Context.MODE_PRIVATE).edit().remove(name + "_url").remove(name + "_optout").remove(name + "_offline").apply();
        if (service != null) {
            SQLiteDatabase db = ServiceLocator.getInstance().feedProvider.getDatabase();
            if (db != null) {
                try {
                    // The row is matched by ROWID equal to service.id; a failure here is printed
                    // and ignored, so the subscription cleanup and the event still happen.
                    db.delete("services", "ROWID=?", new String[]{String.valueOf(service.id)});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            SubscriptionManager.dao.deleteSubscriptionsForService(service);
            subscriptionsCache.removeService(service);
            // activeService is set before the event is posted, so event handlers reading it see
            // the service just removed.
            activeService = service;
            EventBus.instance.post(new ServiceRemovedEvent(service, shouldNotify));
        }
    }

    public final void updateNames() {
        // Separator ", ", no prefix or suffix, and limit -1, so there is never truncation and
        // "..." is never used; keys "a" and "b" give "a, b" or "b, a" depending on map order, and
        // an empty map gives "".
        this.selectedName = kotlin.collections.CollectionsKt.joinToString(getAll(), ", ", "", "", -1, "...", new kotlin.jvm.functions.Function1() {
            @Override
            public Object invoke(Object obj) {
                Service it = (Service) obj;
                return it.getKey();
            }
        });
    }

    /** The map changed outside removeService (a service was registered): refresh the names. */
    public final void onServicesChanged() {
        updateNames();
    }
    /** Enables or disables the service of that name; an unknown name changes nothing. */
    public final void setEnabled(String name, boolean enabled) {
        Service service = services.get(name);
        if (service != null) {
            service.setDisabled(!enabled);
        }
    }

    /** The primary service: the one the app is configured with, as getDefault(). */
    public final Service getPrimaryService() {
        return getDefault();
    }
    /** The keys of every service the locator's repository knows. */
    public static List<String> allKeys() {
        // A static method: it reads the repository held by ServiceLocator, not this instance, and
        // returns a copy of its keys.
        return new ArrayList<>(ServiceLocator.getInstance().getServiceManager().services.keySet());
    }
    /** The service in use, as getCurrent(). */
    public final Service getActiveService() {
        return getCurrent();
    }

    /** The signed-in account's service: the service in use, as getCurrent(). */
    public final Service getAccount() {
        return getCurrent();
    }

    /** The service in use, as getCurrent(); Kotlin callers read it as service. */
    public final Service getService() {
        return getCurrent();
    }

    /** The service in use, as getCurrent(). */
    public final Service currentService() {
        return getCurrent();
    }
}
