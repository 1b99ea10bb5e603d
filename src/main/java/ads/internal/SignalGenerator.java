/*
 * Holds a scheduler and a pair of placeholder touch events, and returns a future for signal
 * collection.
 */
package ads.internal;

import android.content.Context;
import android.view.MotionEvent;

import scheduling.ScheduleHelper;

import com.google.android.gms.internal.ads.oi_2;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class SignalGenerator
{
    public final ScheduledExecutorService scheduler;
    public MotionEvent upEvent;
    public MotionEvent downEvent;

    public SignalGenerator(Context context, ScheduledExecutorService scheduler, ScheduleHelper scheduleHelper)
    {
        // Both start at time zero and the origin, so the fields are never null before real
        // touches arrive.
        this.upEvent = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_UP, 0.0F, 0.0F, 0);
        this.downEvent = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, 0.0F, 0.0F, 0);
        this.scheduler = scheduler;
    }

    public final FutureResult<String> collectSignals()
    {
        // Wraps oi_2.d(null) as a FluentFutureResult and passes it to oi_2.l together with the
        // scheduler and the SignalFlags.timeoutMillis value in milliseconds. The flag's value must
        // be a Long for the cast to succeed.
        return (FluentFutureResult) oi_2.l(FluentFutureResult.from(oi_2.d(null)), (Long) SignalFlags.timeoutMillis.getValue(), TimeUnit.MILLISECONDS, scheduler);
    }
}
