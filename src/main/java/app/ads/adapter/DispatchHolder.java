/*
 * Bundles many unrelated callbacks into one class and picks the behaviour with the integer kind.
 * Each constructor sets kind and fills the two untyped slots, primary and secondary, with the
 * objects that kind needs. Methods that switch on kind (get, a, then, resolve, toString) cast the
 * slots per branch. Other methods cast the slots directly to one kind's types, so the constructor
 * used must match the method called. Mutable state is shared with other objects: the static
 * ContentSettingsCache in get, and the upload fields of MeasurementService in onResponse.
 */
package app.ads.adapter;

import sessions.SessionRegistry;
import sessions.SessionState;
import sessions.ValueSupplier;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.google.ads.mediation.customevent.CustomEventAdapter;
import com.google.android.gms.ads.internal.util.o_2;
import com.google.android.gms.cast.internal.i_2;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.internal.h_2;
import com.google.android.gms.internal.ads.r7_2;
import com.google.android.gms.internal.ads.sh_2;
import com.google.android.gms.internal.measurement.v0_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.jvm.internal.impl.load.java.components.JavaResolverCache;

import castclient.CastApiClient;
import castclient.CastDeviceClient;
import castclient.CastServiceClient;
import castclient.TaskResultCallback;

import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageFragment;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageScope;

import evaluation.SparseArrayMapper;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.CategoryDataProvider;
import app.ContentSettingsCache;
import app.EventValue;
import app.NetworkSource;
import app.NumberValue;
import app.SearchFragment;
import app.Transformer;
import app.Value;

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass;
import kotlin.reflect.jvm.internal.impl.load.java.structure.LightClassOriginKind;

import org.json.JSONException;
import org.json.JSONObject;

import measurement.ConfigStore;
import measurement.MeasurementDatabase;
import measurement.MeasurementService;
import measurement.MeasurementWorker;
import measurement.NetworkMonitor;
import measurement.UploadCallback;

import retrofit2.t_2;

import completion.TaskCompletion;

import adinfo.BookmarkAdapter;
import adinfo.SignalResult;

import kotlin.collections.CollectionsKt;

import ads.internal.AdResultListener;
import ads.internal.AdsConfig;
import ads.internal.ConfigFlag;
import ads.internal.ConfigKeys;

import adglobals.AppGlobals;
import logging.Logger2;
import callbacks.EventListener;
import castapi.CastConnection;
import platform.Platform;
import dispatch.ResultContinuation;
import execution.RelayContinuation;
import numbers.NumberUtils;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaPackageFragmentProvider;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation;
import customevent.CustomEventBridge;
import legacyevent.LegacyEventBridge;

/**
 * Holds several unrelated callback implementations in one class; {@code kind}
 * selects which behaviour a call runs and what {@code primary} and
 * {@code secondary} hold.
 */
public class DispatchHolder
        implements BaseAdRuntime,
                   AdResultListener,
                   EventListener,
                   sh_2,
                   h_2,
                   com.google.android.gms.tasks.Continuation,
                   Transformer,
                   NetworkSource,
                   UploadCallback,
                   ValueSupplier {

    /**
     * Set once by a constructor and read by the switching methods. Methods with no switch ignore
     * it and cast the slots anyway, so calling them on a holder of another kind throws
     * ClassCastException.
     */
    public int kind;

    /**
     * Its type depends on kind. For example it holds a TreeMap of Integer to rule for kind 11, a
     * log tag for kind 8 and the upload app id for kind 14.
     */
    public Object primary;

    /**
     * Its type depends on kind as well. For kind 19 it always holds the JSONObject that putAll,
     * getQuery and toString read and write.
     */
    public Object secondary;

    /**
     * Kind 11 gets two empty TreeMaps for evaluateAll, and kind 19 gets an empty JSONObject with
     * primary left null. Any other kind gets a ConcurrentHashMap and an AtomicInteger starting at
     * 0.
     */
    public DispatchHolder(int kind) {
        this.kind = kind;
        if (kind == 11) {
            this.primary = new TreeMap<>();
            this.secondary = new TreeMap<>();
        } else if (kind == 19) {
            this.secondary = new JSONObject();
        } else {
            this.primary = new ConcurrentHashMap<>();
            this.secondary = new AtomicInteger(0);
        }
    }

    /**
     * The bookmark is null, so the resulting object carries only type and profileId.
     */
    public static DispatchHolder forProfile(String profileId) {
        return forProfileBookmark(profileId, null);
    }

    /**
     * forProfileBookmark("p1", "b2") builds {"type":"profile","profileId":"p1","bookmarkId":"b2"},
     * while a null or empty bookmarkId leaves that key out. On JSONException it prints the stack
     * trace and returns null, so callers must handle null.
     */
    public static DispatchHolder forProfileBookmark(String profileId, String bookmarkId) {
        try {
            JSONObject object = new JSONObject().put("type", "profile").put("profileId", profileId);
            if (!TextUtils.isEmpty(bookmarkId)) {
                object.put("bookmarkId", bookmarkId);
            }
            DispatchHolder holder = new DispatchHolder(19);
            holder.putAll(object);
            return holder;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses the kind 4 layout with an r7_2 callback in primary. String.valueOf turns a null message
     * into the text "null". A RemoteException from the callback is logged and swallowed.
     */
    @Override
    public void zza(Throwable error) {
        try {
            ((r7_2) this.primary).H("Internal error. "
                    + String.valueOf(error.getMessage()));
        } catch (RemoteException e) {
            Logger2.logError("", e);
        }
    }

    @Override
    public Object get() {
        // Kind 10 reads one content setting by key. Every other kind is treated as kind 16 and
        // returns the latest session states.
        switch (this.kind) {
            case 10: {
                v0_2 source = (v0_2) this.primary;
                String key = (String) this.secondary;
                // The cache is static and shared by every holder, so all checks and updates below
                // happen while holding the ContentSettingsCache class lock.
                ContentResolver contentResolver = source.a.getContentResolver();
                Uri contentUri = ContentSettingsCache.contentUri;
                Object version;
                String value;
                synchronized (ContentSettingsCache.class) {
                    // The first call creates the map and a fresh version token and registers a
                    // content observer on the whole URI tree. Later calls only rebuild when the
                    // invalidated flag was set, and then they clear all five caches and issue a
                    // new token.
                    if (ContentSettingsCache.values == null) {
                        ContentSettingsCache.invalidated.set(false);
                        ContentSettingsCache.values = new HashMap<>();
                        ContentSettingsCache.version = new Object();
                        contentResolver.registerContentObserver(ContentSettingsCache.contentUri, true, new SearchFragment());
                    } else if (ContentSettingsCache.invalidated.getAndSet(false)) {
                        ContentSettingsCache.values.clear();
                        ContentSettingsCache.parsedCache.clear();
                        ContentSettingsCache.typedCache.clear();
                        ContentSettingsCache.derivedCache.clear();
                        ContentSettingsCache.overrideCache.clear();
                        ContentSettingsCache.version = new Object();
                    }
                    // The token is captured under the lock and passed to store after the unlocked
                    // query, so the write carries the cache generation in which the read began.
                    version = ContentSettingsCache.version;
                    // containsKey tells apart a cached absent value from an uncached key. A key
                    // stored as null returns null without querying the provider again.
                    boolean cached = ContentSettingsCache.values.containsKey(key);
                    value = null;
                    if (cached) {
                        String cachedValue = ContentSettingsCache.values.get(key);
                        if (cachedValue != null) {
                            value = cachedValue;
                        }
                        return value;
                    }
                    int prefixCount = ContentSettingsCache.prefixes.length;
                }

                // Not cached yet: read it from the content provider and remember the result
                Cursor cursor = contentResolver.query(ContentSettingsCache.contentUri, null, null,
                        new String[]{key}, null);

                // A null cursor stores nothing, so the next call for this key queries again.
                if (cursor != null) {
                    try {
                        // An empty result is cached as null so later lookups for the key skip the
                        // provider.
                        if (!cursor.moveToFirst()) {
                            ContentSettingsCache.store(version, key, null);
                        } else {
                            // Column index 1 is read as the setting value.
                            String string = cursor.getString(1);
                            if (string != null && string.equals(null)) {
                                string = null;
                            }
                            ContentSettingsCache.store(version, key, string);
                            if (string != null) {
                                value = string;
                            }
                        }
                    } finally {
                        // Closing in finally releases the cursor even when store throws.
                        cursor.close();
                    }
                }
                return value;
            }
            default: {
                // Kind 16 layout: a SessionRegistry and the list of wanted names.
                SessionRegistry registry = (SessionRegistry) this.primary;
                List wantedNames = (List) this.secondary;
                Objects.requireNonNull(registry);
                // Keep, per wanted name, the state with the highest session id
                HashMap map = new HashMap<>();
                for (SessionState state : registry.states.values()) {
                    String name = state.info.name;
                    if (wantedNames.contains(name)) {
                        SessionState current = (SessionState) map.get(name);
                        // An absent entry counts as -1, so the first matching state wins if its id
                        // is at least 0. With states a#3, a#7 and b#9 and the list ["a"], the
                        // result is {"a": state 7}. Wanted names that have no state are left out
                        // of the map.
                        if ((current == null ? -1 : current.sessionId) < state.sessionId) {
                            map.put(name, state);
                        }
                    }
                }
                return map;
            }
        }
    }

    /**
     * Kind 4 layout: r7_2 in primary and BookmarkAdapter in secondary. The three-argument d0 is
     * used only when the extended-signals flag is on and the adapter's versionCode is at least the
     * configured minimum. With a minimum of 5 and versionCode 4, the call falls through to
     * two-argument zzb. A null signal sends nulls, and a RemoteException is only logged.
     */
    @Override
    public void onSuccess(Object result) {
        SignalResult signal = (SignalResult) result;
        try {
            ConfigFlag<Boolean> enabledFlag = ConfigKeys.extendedSignalsEnabled;
            AdsConfig config = AdsConfig.instance;
            if (config.flags.get(enabledFlag).booleanValue()) {
                int version = ((BookmarkAdapter) this.secondary).versionInfo.versionCode;
                ConfigFlag<Integer> minVersionFlag = ConfigKeys.extendedSignalsMinVersion;
                if (version >= config.flags.get(minVersionFlag).intValue()) {
                    if (signal == null) {
                        ((r7_2) this.primary).d0(null, null, null);
                        return;
                    }
                    ((r7_2) this.primary).d0(signal.queryInfo, signal.query, signal.extras);
                    return;
                }
            }
            if (signal == null) {
                ((r7_2) this.primary).zzb(null, null);
                return;
            }
            ((r7_2) this.primary).zzb(signal.queryInfo, signal.query);
        } catch (RemoteException e) {
            Logger2.logError("", e);
        }
    }

    @Override
    public void a(Object paramObject1, Object paramObject2) throws RemoteException {
        // Kind 5 passes the namespaces to the client's service and leaves completion to the
        // TaskResultCallback. Every other kind is run as kind 6.
        switch (kind) {
            case 5: {
                CastApiClient apiClient = (CastApiClient) this.primary;
                String[] namespaces = (String[]) this.secondary;
                com.google.android.gms.common.internal.b_2 client = (CastServiceClient) paramObject1;
                TaskCompletion completion = (TaskCompletion) paramObject2;
                TaskResultCallback callback = new TaskResultCallback(completion);
                ((com.google.android.gms.cast.internal.e_2) client.B()).V4(callback, namespaces);
                return;
            }
            default: {
                CastConnection connection = (CastConnection) this.primary;
                String argument = (String) this.secondary;
                com.google.android.gms.common.internal.b_2 client = (CastDeviceClient) paramObject1;
                TaskCompletion completion = (TaskCompletion) paramObject2;
                // The argument is sent through m0 before the pending check, so it goes out even
                // when this completion is then rejected.
                connection.checkConnected();
                ((i_2) client.B()).m0(argument);
                synchronized (connection.lock) {
                    // Only one request may be pending at a time
                    if (connection.pendingTask != null) {
                        // The new completion fails with an ApiException built from code 2001, and
                        // the request that is already pending stays in place.
                        ApiException exception = CastConnection.createApiException(2001);
                        completion.task.setException(exception);
                    } else {
                        connection.pendingTask = completion;
                    }
                    return;
                }
            }
        }
    }

    /**
     * Kind 8 layout. The tag in primary was checked to be non-null and at most 23 characters by
     * the String constructor.
     */
    public boolean isLoggable(int level) {
        return Log.isLoggable((String) this.primary, level);
    }

    /**
     * Kind 2 layout: the context and the string value go to o_2.j along with the reported text.
     */
    @Override
    public void report(String paramString) {
        o_2 util = AppGlobals.instance.util;
        o_2.j((Context) this.primary, (String) this.secondary, paramString);
    }

    /**
     * Kind 14 layout, and it must run on the service's worker thread after initialisation. Only
     * status 200 or 204 with a null error counts as success. The finally block clears uploading
     * and calls finishUpload on every path, including exceptions.
     */
    @Override
    public void onResponse(String appId, int status, Throwable error, byte[] response, Map headers) {
        MeasurementService service = (MeasurementService) this.secondary;
        String pendingAppId = (String) this.primary;
        service.worker().checkOnWorkerThread();
        service.checkInitialized();
        try {
            // An absent body becomes an empty array so the logged size reads 0.
            if (response == null) {
                response = new byte[0];
            }
            List rowIds = service.pendingRowIds;
            Objects.requireNonNull(rowIds, "null reference");
            // The row ids are taken and cleared before the outcome is known, so a later upload
            // cannot pick up this batch again.
            service.pendingRowIds = null;
            if ((status == 200 || status == 204) && error == null) {
                try {
                    service.state.lastSuccessfulUpload.set(service.clock().currentTimeMillis());
                    service.state.lastFailedUpload.set(0L);
                    service.updateUploadAlarm();
                    service.logger().verbose.logValues("Successful upload. Got network response. code, size", status, response.length);
                    MeasurementDatabase database = service.database;
                    MeasurementService.checkRegistered(database);
                    // All deletes share one transaction. If an exception escapes, endTransaction
                    // runs without setTransactionSuccessful and the deletes roll back.
                    database.beginTransaction();
                    try {
                        for (Long rowId : (List<Long>) rowIds) {
                            try {
                                MeasurementDatabase queueDatabase = service.database;
                                MeasurementService.checkRegistered(queueDatabase);
                                long id = rowId;
                                queueDatabase.checkOnWorkerThread();
                                queueDatabase.checkInitialized();
                                SQLiteDatabase sqlite = queueDatabase.getWritableDb();
                                String[] args = {String.valueOf(id)};
                                try {
                                    // Exactly one row must go. A count of 0 is turned into an
                                    // SQLiteException so the retry check below decides whether to
                                    // tolerate it.
                                    if (sqlite.delete("queue", "rowid=?", args) != 1) {
                                        throw new SQLiteException("Deleted fewer rows from queue than expected");
                                    }
                                } catch (SQLiteException e) {
                                    ((com.google.android.gms.measurement.internal.l_2) queueDatabase.owner).B().error
                                            .logValue("Failed to delete a bundle in a queue table", e);
                                    // The exception is rethrown after logging so the enclosing
                                    // handler can test the row against the retry list.
                                    throw e;
                                }
                            } catch (SQLiteException e) {
                                // Rows already scheduled for a retry may fail to delete
                                List retryRowIds = service.retryRowIds;
                                if (retryRowIds == null || !retryRowIds.contains(rowId)) {
                                    // A failed row that is not in the retry list ends the loop and
                                    // reaches the outer handler, which disables uploads.
                                    throw e;
                                }
                            }
                        }
                        MeasurementDatabase committed = service.database;
                        MeasurementService.checkRegistered(committed);
                        // This is reached only when every row was deleted or tolerated. It marks
                        // the batch as committed.
                        committed.setTransactionSuccessful();
                    } finally {
                        MeasurementDatabase finished = service.database;
                        MeasurementService.checkRegistered(finished);
                        finished.endTransaction();
                    }
                    // The retry list is cleared only after a committed batch.
                    service.retryRowIds = null;
                    NetworkMonitor network = service.network;
                    MeasurementService.checkRegistered(network);
                    // More work is started at once only when the network is up and more uploads
                    // wait. Otherwise nextUploadTime becomes -1 and the alarm is recomputed.
                    if (network.isNetworkConnected() && service.hasPendingUploads()) {
                        service.startUpload();
                    } else {
                        service.nextUploadTime = -1L;
                        service.updateUploadAlarm();
                    }
                    service.uploadDisabledTime = 0L;
                    return;
                } catch (SQLiteException e) {
                    service.logger().error.logValue("Database error while trying to delete uploaded bundles", e);
                    // Recording the elapsed-realtime disable time pauses uploads. A successful
                    // commit resets this value to 0.
                    service.uploadDisabledTime = service.clock().elapsedRealtime();
                    service.logger().verbose.logValue("Disable upload, time", service.uploadDisabledTime);
                    return;
                }
            }
            service.logger().verbose.logValues("Network upload failed. Will retry later. code, error", status, error);
            service.state.lastFailedUpload.set(service.clock().currentTimeMillis());
            // HTTP 503 and 429 also record a service-unavailable time, in addition to the failure
            // time.
            if (status == 503 || status == 429) {
                service.state.lastServiceUnavailable.set(service.clock().currentTimeMillis());
            }
            MeasurementDatabase database = service.database;
            MeasurementService.checkRegistered(database);
            // The rows stay queued and are marked as retried for the next attempt.
            database.markRetried(rowIds);
            service.updateUploadAlarm();
        } finally {
            service.uploading = false;
            service.finishUpload();
        }
    }

    /**
     * Kind 9 layout. It writes into the result of copy() rather than into primary. For example, a
     * scope holding x and the name "y" returns a scope that binds y to the value and flags y as
     * defined.
     */
    @Override
    public SparseArrayMapper apply(Value value) {
        SparseArrayMapper scope = ((SparseArrayMapper) this.primary).copy();
        String name = (String) this.secondary;
        scope.put(name, value);
        ((Map) scope.definedNames).put(name, Boolean.TRUE);
        return scope;
    }

    @Override
    public Object then(com.google.android.gms.tasks.Task task) {
        // Each branch returns the incoming task unless it chains a new one, so callers receive a
        // Task in every case.
        switch (kind) {
            case 7: {
                com.google.android.gms.cloudmessaging.a_2 client = (com.google.android.gms.cloudmessaging.a_2) this.primary;
                Bundle data = (Bundle) this.secondary;
                Objects.requireNonNull(client);
                // A failed task, or a result without the "google.messenger" key, is passed through
                // unchanged. Otherwise the call is made again through client.a with the saved
                // bundle, and Runnable::run runs the continuation on the completing thread.
                if (task.isSuccessful()) {
                    Bundle bundle = (Bundle) task.getResult();
                    if (bundle != null && bundle.containsKey("google.messenger")) {
                        task = client.a(data).onSuccessTask(Runnable::run, RelayContinuation.instance);
                    }
                }
                return task;
            }
            case 17: {
                Context context = (Context) this.primary;
                Intent intent = (Intent) this.secondary;
                Object lock = com.google.firebase.messaging.a_2.b;
                // On a recent platform with a result of 402, the work is handed to a_2.a with the
                // saved context and intent. Any other result returns the original task.
                if (Platform.isRecent() && ((Integer) task.getResult()).intValue() == 402) {
                    return com.google.firebase.messaging.a_2.a(context, intent).continueWith(Runnable::run, ResultContinuation.instance);
                }
                return task;
            }
            default: {
                com.google.firebase.messaging.d_2 requests = (com.google.firebase.messaging.d_2) this.primary;
                String key = (String) this.secondary;
                // Kind 18 layout. The key is removed from requests.b while holding the lock on
                // requests, and the task is returned unchanged.
                synchronized (requests) {
                    requests.b.remove(key);
                    return task;
                }
            }
        }
    }

    /**
     * Kind 19 layout. optString returns an empty string when no query key is present.
     */
    public String getQuery() {
        return ((JSONObject) this.secondary).optString("query");
    }

    public String resolve(String it) {
        // Kind 8 prepends the message prefix, so "Net: " with "x" gives "Net: x", and a null
        // prefix returns the text unchanged. Every other kind is read with the kind 12 layout.
        switch (kind) {
            case 8: {
                String prefix = (String) this.secondary;
                return prefix != null ? prefix.concat(it) : it;
            }
            default: {
                Map map = (Map) ((ConfigStore) this.secondary).configs.get((String) this.primary);
                // Returns null when the config key in primary has no map, when the name is
                // missing, or when the name maps to null.
                return ((map != null) && (map.containsKey(it))) ? ((String) map.get(it)) : null;
            }
        }
    }

    /**
     * Kind 11 layout. Each TreeMap is walked in ascending key order. A primary rule that returns 1
     * keeps its changes to event.b, while a result of 2 or -1 restores the clone taken just before
     * that rule. Secondary rules run afterwards with their results ignored and no rollback.
     */
    public void evaluateAll(SparseArrayMapper scope, com.google.android.gms.internal.measurement.b_2 event) {
        EventValue eventValue = new EventValue(event);
        for (Integer key : (Set<Integer>) ((TreeMap) this.primary).keySet()) {
            com.google.android.gms.internal.measurement.a_2 snapshot = event.b.clone();
            int result = evaluateToInt(scope, (CategoryDataProvider) ((TreeMap) this.primary).get(key), eventValue);
            if (result != 2 && result != -1) {
                continue;
            }
            // Roll the event back when the rule rejected it or gave no number
            event.b = snapshot;
        }
        for (Integer key : (Set<Integer>) ((TreeMap) this.secondary).keySet()) {
            evaluateToInt(scope, (CategoryDataProvider) ((TreeMap) this.secondary).get(key), eventValue);
        }
    }

    /**
     * The value is passed as the only argument. Any non-number result maps to -1, so a rule that
     * returns the number -1 looks the same as one that returns no number.
     */
    public static final int evaluateToInt(
            SparseArrayMapper scope, CategoryDataProvider provider, Value value) {
        Value result = provider.evaluate(scope, Collections.singletonList(value));
        if (result instanceof NumberValue) {
            return NumberUtils.toInt(result.asDouble());
        }
        return -1;
    }

    /**
     * Kind 21 layout. A named class of SOURCE origin yields null. A top-level class is looked up
     * in the first package fragment of its parent package. A nested class recurses to its outer
     * class and then asks that class's inner-class scope by simple name. For a.b.Outer.Inner, the
     * call resolves Outer through package a.b and then finds Inner inside Outer.
     */
    public ClassDescriptor findJavaClass(JavaClass javaClass) {
        FqName fqName = javaClass.getFqName();
        ClassDescriptor result = null;
        if ((fqName != null) && (javaClass.getLightClassOriginKind() == LightClassOriginKind.SOURCE)) {
            Objects.requireNonNull((JavaResolverCache) this.secondary);
            return null;
        }

        JavaClass outerClass = javaClass.getOuterClass();
        // A top-level class with no fully qualified name cannot be placed in a package, so it
        // yields null.
        if (outerClass == null) {
            if (fqName == null) {
                return null;
            }
            LazyJavaPackageFragmentProvider provider = (LazyJavaPackageFragmentProvider) this.primary;
            FqName parent = fqName.parent();
            Intrinsics.checkNotNullExpressionValue(parent, "fqName.parent()");
            Objects.requireNonNull(provider);
            LazyJavaPackageFragment packageFragment = CollectionsKt.firstOrNull(provider.getPackageFragments(parent));
            if (packageFragment != null) {
                LazyJavaPackageScope lookupScope = packageFragment.getMemberScope().getJavaScope$descriptors_jvm();
                Objects.requireNonNull(lookupScope);
                result = lookupScope.findClassifierByJavaClass$descriptors_jvm(javaClass);
            }
            return result;
        }
        ClassDescriptor outerClassDescriptor = findJavaClass(outerClass);
        MemberScope innerScope;
        if (outerClassDescriptor == null) {
            innerScope = null;
        } else {
            innerScope = outerClassDescriptor.getUnsubstitutedInnerClassesScope();
        }
        ClassifierDescriptor classifier;
        if (innerScope == null) {
            classifier = null;
        } else {
            classifier = innerScope.getContributedClassifier(javaClass.getName(), NoLookupLocation.FROM_JAVA_LOADER);
        }
        // A classifier that is not a ClassDescriptor, or a missing outer descriptor, gives null.
        return classifier instanceof ClassDescriptor ? (ClassDescriptor) classifier : result;
    }

    /**
     * Copies each key into the kind 19 object and overwrites keys that already exist. A
     * JSONException stops the copy but keeps the keys already added. The method returns this so
     * calls can be chained, as in forProfileBookmark.
     */
    public DispatchHolder putAll(JSONObject paramJSONObject) {
        try {
            Iterator<String> localIterator = paramJSONObject.keys();
            while (localIterator.hasNext()) {
                String str = localIterator.next();
                ((JSONObject) this.secondary).put(str, paramJSONObject.get(str));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public String toString() {
        // Kind 19 renders the JSON text, and other kinds fall back to Object's identity form.
        switch (kind) {
            case 19:
                return ((JSONObject) this.secondary).toString();
            default:
                return super.toString();
        }
    }

    /**
     * Kind 13 layout: the worker goes in secondary and primary stays null.
     */
    public DispatchHolder(MeasurementWorker worker) {
        this.kind = 13;
        this.secondary = worker;
    }

    /**
     * Kind 16 layout, read by the default branch of get.
     */
    public DispatchHolder(SessionRegistry registry, List paramList) {
        this.kind = 16;
        this.primary = registry;
        this.secondary = paramList;
    }

    /**
     * The kind passed in is stored as given. A non-19 kind rejects a tag longer than 23
     * characters, so a 24-character tag throws IllegalArgumentException. An empty prefix is stored
     * as null.
     */
    public DispatchHolder(String first, String second, int kind) {
        this.kind = kind;
        if (kind != 19) {
            // Logger form: first is the log tag, second an optional message prefix
            com.google.android.gms.common.internal.Preconditions.checkNotNull(first, "log tag cannot be null");
            if (first.length() > 23) {
                throw new IllegalArgumentException(String.format("tag \"%s\" is longer than the %d character maximum",
                        first, 23));
            }
            this.primary = first;
            this.secondary = second != null && second.length() > 0 ? second : null;
            return;
        }
        // Kind 19 stores first under "query" and second under "in". A JSONException is printed,
        // and the object keeps whatever was added before it.
        JSONObject object = new JSONObject();
        this.secondary = object;
        try {
            object.put("query", first);
            ((JSONObject) this.secondary).put("in", second);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Kind 19 builds a query object; any other kind builds a logger of kind 8. */
    public DispatchHolder(String query, int kind) {
        // second is null, so the logger form has no prefix and resolve returns text unchanged.
        this(query, null, kind == 19 ? 19 : 8);
    }

    /**
     * Kind 6 layout, read by the default branch of a.
     */
    public DispatchHolder(CastConnection connection, String argument) {
        this.kind = 6;
        this.primary = connection;
        this.secondary = argument;
    }

    public DispatchHolder(Object target, t_2 notifier) {
        this.kind = 20;
        this.primary = target;
        this.secondary = notifier;
    }

    public DispatchHolder(LazyJavaPackageFragmentProvider provider, JavaResolverCache cache) {
        this.kind = 21;
        this.primary = provider;
        this.secondary = cache;
    }

    /**
     * Kind 4 layout: the callback goes in primary, which zza and onSuccess call, and the adapter
     * goes in secondary for the version check.
     */
    public DispatchHolder(BookmarkAdapter adapter, r7_2 callback) {
        this.kind = 4;
        this.secondary = adapter;
        this.primary = callback;
    }

    /**
     * Kind 10 layout: the settings source and the key looked up by get.
     */
    public DispatchHolder(v0_2 paramv0_2, String paramString) {
        this.kind = 10;
        this.primary = paramv0_2;
        this.secondary = paramString;
    }

    public DispatchHolder(CustomEventAdapter adapter, LegacyEventBridge bridge) {
        this.kind = 0;
        this.primary = adapter;
        this.secondary = bridge;
    }

    /**
     * Kind 17 layout, read by the matching branch of then.
     */
    public DispatchHolder(Context context, Intent intent) {
        this.kind = 17;
        this.primary = context;
        this.secondary = intent;
    }

    /**
     * Kind 2 layout, read by report.
     */
    public DispatchHolder(Context context, String value) {
        this.kind = 2;
        this.primary = context;
        this.secondary = value;
    }

    public DispatchHolder(com.google.android.gms.ads.mediation.customevent.CustomEventAdapter paramCustomEventAdapter, CustomEventBridge bridge) {
        this.kind = 3;
        this.primary = paramCustomEventAdapter;
        this.secondary = bridge;
    }

    public DispatchHolder(AppMeasurementDynamiteService paramAppMeasurementDynamiteService, com.google.android.gms.internal.measurement.r_2 paramr_2) {
        this.kind = 15;
        this.secondary = paramAppMeasurementDynamiteService;
        this.primary = paramr_2;
    }

    /**
     * Kind 18 layout: the request table and the key that then removes.
     */
    public DispatchHolder(com.google.firebase.messaging.d_2 requests, String paramString) {
        this.kind = 18;
        this.primary = requests;
        this.secondary = paramString;
    }

    /**
     * Kind 7 layout: the client and the bundle that then sends again.
     */
    public DispatchHolder(com.google.android.gms.cloudmessaging.a_2 client, Bundle paramBundle) {
        this.kind = 7;
        this.primary = client;
        this.secondary = paramBundle;
    }

    /**
     * Kind 9 layout, read by apply.
     */
    public DispatchHolder(SparseArrayMapper scope, String name) {
        this.kind = 9;
        this.primary = scope;
        this.secondary = name;
    }

    /**
     * Kind 12 layout: the store goes in secondary and the config key in primary, as resolve
     * expects.
     */
    public DispatchHolder(ConfigStore store, String key) {
        this.kind = 12;
        this.secondary = store;
        this.primary = key;
    }

    /**
     * Kind 14 layout: the service goes in secondary and the app id in primary, as onResponse
     * expects.
     */
    public DispatchHolder(MeasurementService service, String appId) {
        this.kind = 14;
        this.secondary = service;
        this.primary = appId;
    }

    /**
     * Kind 5 layout: the namespaces in secondary are passed by a.
     */
    public DispatchHolder(CastApiClient apiClient, String[] paramArrayOfString) {
        this.kind = 5;
        this.primary = apiClient;
        this.secondary = paramArrayOfString;
    }

    /** The search query, as the keywords highlighted in the results. */
    public String toKeywords() {
        // Returns the same text as getQuery, which is an empty string when the object has no
        // query.
        return getQuery();
    }
}
