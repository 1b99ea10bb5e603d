/*
 * One class serves many callback interfaces. Each constructor stores its target and a fixed type
 * number, and each interface method casts target to the one class it expects, so a method works
 * only on an instance built with that class and throws ClassCastException otherwise. Only b()
 * branches on type; the other methods act on the target directly. The methods forward failures and
 * task results, log a newly available Crashlytics native component, pass cursor rows to u4.o_2
 * with MAX_RETRIES_REACHED, open a database transaction, report a subscription status, and show a
 * storage location picker on a preference click.
 */
package app.events;

import app.catalog.SubscriptionApi;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.StatFs;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import bo.app.h4_2;
import bo.app.p1_2;

import com.appboy.ui.inappmessage.AppboyInAppMessageManager;
import com.appboy.ui.inappmessage.listeners.IWebViewClientStateListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.evsanor.pressreader.android.core.Service;
import com.thanthi.dtnext.dtnextapplication.R;

import app.core.StorageUtils;
import app.core.SubscriptionState;
import app.di2.ServiceLocator;
import app.dispatch.EventDispatcher;
import app.model.MenuItem;
import app.handlers.CancelClickListener;
import settings.CleanupSettings;
import app.settings.StorageAdapter;
import app.settings.StorageClickListener;
import app.util.FormatUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import n4.r_2;

import t9.n0_2;
import io.reactivex.rxjava3.core.MaybeEmitter;

public final class MultiCallbackAdapter implements OnFailureListener, IWebViewClientStateListener, v4.a_2.a_3, u4.o_2.d_2, u4.o_2.b_2,
        r9.a_2, ma.a_2.a_3, com.google.android.gms.tasks.Continuation, EventDispatcher.EventHandler, Preference.OnPreferenceClickListener,
        java.util.concurrent.Callable<Object> {
    public final int type;
    public final Object target;

    @Override
    public void onFailure(Exception exception) {
        h4_2.a((p1_2)this.target, exception);
    }

    /**
     * Type 7 only. requireNonNull fails fast on a null target. Level 3 is Log.DEBUG, so the
     * message is written only when that tag is loggable at debug level. The provider's value is
     * cast to q9.a_2 before set, so a provider of another class throws here.
     */
    @Override
    public void a(ma.b_2 provider) {
        q9.b_2 component = (q9.b_2)this.target;
        Objects.requireNonNull(component);
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        component.b.set((q9.a_2)provider.get());
    }

    public void g() {
        AppboyInAppMessageManager.b((AppboyInAppMessageManager)this.target);
    }

    @Override
    public Object apply(Object object) {
        u4.o_2 store = (u4.o_2)this.target;
        Cursor cursor = (Cursor)object;
        k4.b_2 encoding = u4.o_2.f;
        Objects.requireNonNull(store);
        // Type 5 only. Column 0 is read as an int id and column 1 as text, and each row goes to
        // store.b with MAX_RETRIES_REACHED. An empty cursor does nothing, and the function always
        // returns null.
        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            String value = cursor.getString(1);
            store.b(id, r4.c_2.a_2.MAX_RETRIES_REACHED, value);
        }
        return null;
    }

    public void h(MaybeEmitter emitter) {
        // When the status is null only onComplete runs, so the Maybe ends empty. After onSuccess
        // the emitter is already terminated, so the following onComplete has no effect.
        SubscriptionState subscriptionState = SubscriptionApi.getSubscriptionStatus((Service)this.target);
        if (subscriptionState != null) {
            // The emitter's getAndSet lets only one caller deliver. The disposable it replaced is
            // disposed in finally, even if the callback throws.
            emitter.onSuccess(subscriptionState);
        }
        emitter.onComplete();
    }

    @Override
    public Object f() {
        SQLiteDatabase database = (SQLiteDatabase)this.target;
        k4.b_2 encoding = u4.o_2.f;
        // Type 4 only. The transaction opened here stays open after this returns, and the caller
        // must end it on the same thread, because a SQLite transaction belongs to the thread that
        // began it.
        database.beginTransaction();
        return null;
    }

    @Override
    public void c(String name, Bundle bundle) {
        ((p9.a_2)this.target).b.c(name, bundle);
    }

    @Override
    public Object b() {
        // Type 2 falls out of its empty case to the t4.h_2 call after the switch. Every other type
        // takes the default branch and treats target as t4.j_2, passing each entry that b.t()
        // yields, with the value 1, to c.a. Only types 2 and 3 fit these casts.
        switch (this.type) {
            default: {
                t4.j_2 initializer = (t4.j_2)this.target;
                for (r_2 entry : initializer.b.t()) {
                    initializer.c.a(entry, 1);
                }
                return null;
            }
            case 2: 
        }
        ((t4.h_2)this.target).i.a();
        return null;
    }

    @Override
    public Object then(com.google.android.gms.tasks.Task task) {
        TaskCompletionSource source = (TaskCompletionSource)this.target;
        ExecutorService executorService = n0_2.a;
        // A failed task must carry an exception. If it does not, requireNonNull throws before
        // source.trySetException is reached.
        if (task.isSuccessful()) {
            // trySetResult and trySetException return false instead of throwing when the source is
            // already complete, so a second completion is ignored.
            source.trySetResult(task.getResult());
        } else {
            Exception exception = task.getException();
            Objects.requireNonNull(exception);
            source.trySetException(exception);
        }
        return null;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        androidx.fragment.app.FragmentActivity activity = (androidx.fragment.app.FragmentActivity)this.target;
        String tag = CleanupSettings.TAG;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_Pressreader_Info_Dialog_Alert);
        builder.setTitle(R.string.data_storage_path);
        ArrayList<MenuItem> items = new ArrayList<>();
        ArrayList<CleanupSettings.StorageLocation> locations = new ArrayList<>();
        // file starts as the default directory and is replaced by the custom one when that is set.
        // The item that equals it is the one shown as checked.
        File file = StorageUtils.getStorageDirectory(true);
        locations.add(new CleanupSettings.StorageLocation(file, file, ServiceLocator.getInstance().applicationContext.getString(R.string.default_storage)));
        locations.get(0).isDefault = true;
        File[] externalFilesDirs = ServiceLocator.getInstance().applicationContext.getExternalFilesDirs(null);
        // getExternalFilesDirs can hold null for a volume that is not mounted. Such entries, and
        // volumes with no free space, are skipped. Each kept volume points at
        // StorageUtils.folderName inside it, and its title is the volume path.
        if (externalFilesDirs != null && externalFilesDirs.length > 0) {
            for (File externalDir : externalFilesDirs) {
                if (externalDir == null || StorageUtils.availableSpace(externalDir) <= 0L) continue;
                File storageFolder = new File(externalDir, StorageUtils.folderName);
                locations.add(new CleanupSettings.StorageLocation(storageFolder, externalDir, externalDir.getAbsolutePath()));
            }
        }
        File customDir = ServiceLocator.getInstance().getGeneralInfoProvider().customStorageDir;
        if (customDir != null) {
            locations.add(new CleanupSettings.StorageLocation(customDir, customDir, customDir.getAbsolutePath()));
            file = customDir;
        }
        // drop entries equal to an earlier one
        int i = 1;
        // After a removal i is not advanced, because the next entry has moved into slot i. For [A,
        // B, A, C], the second A is dropped at i = 2 and C is then checked at that same index. The
        // first of any equal entries is kept, with its title and default flag.
        while (i < locations.size()) {
            CleanupSettings.StorageLocation location = locations.get(i);
            boolean removed = false;
            for (int j = i - 1; j >= 0; --j) {
                if (!location.equals(locations.get(j))) continue;
                locations.remove(i);
                removed = true;
                break;
            }
            if (removed) continue;
            ++i;
        }
        CleanupSettings.StorageLocation current = new CleanupSettings.StorageLocation(file, file, file.getAbsolutePath());
        for (int index = 0; index < locations.size(); ++index) {
            long total;
            CleanupSettings.StorageLocation location = locations.get(index);
            long available = StorageUtils.availableSpace(location.directory);
            File directory = location.directory;
            // Total size is block count times block size in bytes; for example, 1,000,000 blocks
            // of 4096 bytes give 4,096,000,000. A directory that does not exist counts as 0.
            if (directory.exists()) {
                StatFs statFs = new StatFs(directory.getPath());
                total = statFs.getBlockCountLong();
                long blockSize = statFs.getBlockSizeLong();
                total *= blockSize;
            } else {
                total = 0L;
            }
            MenuItem menuItem = new MenuItem();
            items.add(menuItem);
            menuItem.data = location;
            menuItem.checked = current.equals(location);
            // The free-of-total subtitle is set only when both sizes are positive, so a missing
            // directory gets no subtitle.
            if (available > 0L && total > 0L) {
                menuItem.subtitle = ServiceLocator.getInstance().applicationContext.getString(R.string.free_of_total,
                        FormatUtils.formatSize(available), FormatUtils.formatSize(total));
            }
            menuItem.title = location.title;
            // The default entry skips the check below, so its enabled flag keeps the value
            // MenuItem starts with.
            if (location.isDefault) continue;
            // usable only with at least 100 MB free and read/write access
            menuItem.enabled = available >= 104857600L && location.directory.exists() && location.directory.canRead() && location.directory.canWrite();
        }
        // The adapter and the click listener share the items list, and the listener also gets the
        // preference. Returning true tells the preference framework the click was handled.
        StorageAdapter adapter = new StorageAdapter(items, activity);
        StorageClickListener clickListener = new StorageClickListener(adapter, activity, preference, items);
        builder.setAdapter(adapter, clickListener);
        builder.setNegativeButton(R.string.btn_cancel, new CancelClickListener());
        builder.show();
        return true;
    }

    public MultiCallbackAdapter(SQLiteDatabase target) {
        this.type = 4;
        this.target = target;
    }

    public MultiCallbackAdapter(androidx.fragment.app.FragmentActivity target) {
        this.type = 11;
        this.target = target;
    }

    public MultiCallbackAdapter(p1_2 target) {
        this.type = 0;
        this.target = target;
    }

    public MultiCallbackAdapter(AppboyInAppMessageManager target) {
        this.type = 1;
        this.target = target;
    }

    public MultiCallbackAdapter(Service target) {
        this.type = 10;
        this.target = target;
    }

    /**
     * Type 10 (a service): fetches the service's subscription status; null when that fails, which
     * a Maybe built on this reads as empty.
     */
    @Override
    public Object call() {
        return app.catalog.SubscriptionApi.getSubscriptionStatus((Service) target);
    }

    public MultiCallbackAdapter(p9.a_2 target) {
        this.type = 6;
        this.target = target;
    }

    public MultiCallbackAdapter(q9.b_2 target) {
        this.type = 7;
        this.target = target;
    }

    public MultiCallbackAdapter(EventDispatcher target) {
        this.type = 9;
        this.target = target;
    }

    public MultiCallbackAdapter(t4.h_2 target) {
        this.type = 2;
        this.target = target;
    }

    public MultiCallbackAdapter(t4.j_2 target) {
        this.type = 3;
        this.target = target;
    }

    public MultiCallbackAdapter(u4.o_2 target) {
        this.type = 5;
        this.target = target;
    }

    public MultiCallbackAdapter(TaskCompletionSource target) {
        this.type = 8;
        this.target = target;
    }
}
