/*
 * Callable that runs one of three fixed tasks over its two stored objects; the constructor used
 * decides the task and records it in type as 0, 1 or 2.
 */
package ads.internal;

import android.content.Context;

import com.google.android.gms.internal.ads.gp_2;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

public final class DeferredCall implements Callable {
    public final int type;
    public final Object first;
    public final Object second;

    public DeferredCall(gp_2 source, Context context) {
        this.type = 0;
        this.first = source;
        this.second = context;
    }

    public DeferredCall(List list, Object obj) {
        this.type = 1;
        this.first = list;
        this.second = obj;
    }

    public DeferredCall(FutureResult firstFuture, FutureResult secondFuture) {
        this.type = 2;
        this.first = firstFuture;
        this.second = secondFuture;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        switch (this.type) {
            case 0:
                return ((gp_2) this.first).b.f((Context) this.second);
            // Reads each future's result in list order and applies every non-null Signal to the
            // same target object, which is returned once all have been applied.
            case 1:
                List list = (List) this.first;
                Object obj = this.second;
                for (FutureResult future : (List<FutureResult>) list) {
                    Signal signal = (Signal) future.get();
                    if (signal != null) {
                        signal.applyTo(obj);
                    }
                }
                return obj;
            // Type 2 combines the two string results into a StringPair, first future first; any
            // type other than 0 or 1 lands here.
            default:
                FutureResult firstFuture = (FutureResult) this.first;
                FutureResult secondFuture = (FutureResult) this.second;
                return new StringPair((String) firstFuture.get(), (String) secondFuture.get());
        }
    }
}
