/*
 * Task whose complete method registers two callback pairs exactly once, under a lock and in a
 * fixed order.
 */
package ads.internal;

import com.google.android.gms.internal.ads.i1_2;
import com.google.android.gms.internal.ads.l9_2;
import com.google.android.gms.internal.ads.um_2;

public final class OneShotTask extends TaskBase<TaskResult>
{
    public final Object lock;
    public final TaskCallback callback;
    public boolean started;

    {
        lock = new Object();
    }

    public OneShotTask(TaskCallback callback)
    {
        super(0);
        this.callback = callback;
    }

    @Override
    public final void complete()
    {
        synchronized (this.lock)
        {
            // Checking and setting started under the lock makes repeated or concurrent complete
            // calls return without adding the callbacks a second time.
            if (this.started) return;
            this.started = true;
            this.addCallbacks(new i1_2(1), new um_2(1));
            this.addCallbacks(new l9_2(this), new TaskCompletionListener(this));
        }
    }
}
