/*
 * Relays every Activity lifecycle callback onto the executor of the ExecutorHolder given at
 * construction. Each event is wrapped in a task object that also receives this listener. Six of
 * the seven callbacks only enqueue the task and return at once, so the work runs later on the
 * executor's thread. Saving instance state is the exception: it hands a BundleFuture to its task,
 * blocks the caller for a bounded wait, and copies whatever bundle comes back into the framework's
 * outgoing bundle.
 */
package app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    /**
     * Shared by all seven callbacks; it is set once in the constructor and never replaced.
     */
    public final ExecutorHolder owner;

    @Override
    public final void onActivityCreated(final Activity activity, final Bundle bundle) {
        final ExecutorHolder owner = this.owner;
        // Uses the same task class as the save-state path but a different constructor, here taking
        // the incoming bundle. That bundle is null when the activity is not being recreated.
        final ActivityCreatedTask command = new ActivityCreatedTask(this, bundle, activity);
        owner.executor.execute(command);
    }

    @Override
    public final void onActivityDestroyed(final Activity activity) {
        final ExecutorHolder owner = this.owner;
        // The int tells the two uses of ActivityLifecycleTask apart: 1 here for destroyed, 0 in
        // onActivityResumed.
        final ActivityLifecycleTask command = new ActivityLifecycleTask(this, activity, 1);
        owner.executor.execute(command);
    }

    @Override
    public final void onActivityPaused(final Activity activity) {
        final ExecutorHolder owner = this.owner;
        final ActivityPausedTask command = new ActivityPausedTask(this, activity);
        owner.executor.execute(command);
    }

    @Override
    public final void onActivityResumed(final Activity activity) {
        final ExecutorHolder owner = this.owner;
        final ActivityLifecycleTask command = new ActivityLifecycleTask(this, activity, 0);
        owner.executor.execute(command);
    }

    @Override
    public final void onActivitySaveInstanceState(final Activity activity, final Bundle bundle) {
        final BundleFuture bundleFuture = new BundleFuture();
        final ExecutorHolder owner = this.owner;
        final ActivityCreatedTask command = new ActivityCreatedTask(this, activity, bundleFuture);
        owner.executor.execute(command);
        // Waits up to 50 ms for the state collected on the executor.
        final Bundle savedState = bundleFuture.awaitBundle(50L);
        // A null result leaves the framework's bundle unchanged. Otherwise putAll merges the keys,
        // overwriting any the bundle already holds.
        if (savedState != null) {
            bundle.putAll(savedState);
        }
    }

    @Override
    public final void onActivityStarted(final Activity activity) {
        final ExecutorHolder owner = this.owner;
        // ActivityStartTask is shared with onActivityStopped; the two are told apart by 0 here and
        // 1 there.
        final ActivityStartTask command = new ActivityStartTask(this, activity, 0);
        owner.executor.execute(command);
    }

    @Override
    public final void onActivityStopped(final Activity activity) {
        final ExecutorHolder owner = this.owner;
        final ActivityStartTask command = new ActivityStartTask(this, activity, 1);
        owner.executor.execute(command);
    }

    public ActivityLifecycleListener(final ExecutorHolder owner) {
        this.owner = owner;
    }
}
