/*
 * Subclasses put their work in execute; submitTask passes the runnable built around this object to
 * the shared background pool and returns its future.
 */
package app.ads2;

import ads.internal.ExecutorPools;
import adcore.TaskFuture;

import com.google.android.gms.internal.ads.dh_2;

import app.tasks.TaskRunner;

public abstract class BackgroundTask {
    public final Runnable task = new TaskRunner(this);

    public final TaskFuture<?> submitTask() {
        return ((dh_2) ExecutorPools.background).a(this.task);
    }

    public abstract void execute();
}
