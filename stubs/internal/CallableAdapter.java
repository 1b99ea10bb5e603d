// Stand-in for the Google Mobile Ads SDK internals (not served by Maven Central), under the name the
// app uses: a unit of ad work (xe_2) run as a Callable with no result.
package internal;

import com.google.android.gms.internal.ads.xe_2;

import java.util.concurrent.Callable;

public final class CallableAdapter implements Callable<Object> {
    public final xe_2 work;

    public CallableAdapter(xe_2 work) {
        this.work = work;
    }

    @Override
    public Object call() {
        work.run();
        return null;
    }
}
