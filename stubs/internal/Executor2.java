// Stand-in for the Google Mobile Ads SDK internals (not served by Maven Central), under the name the
// app uses: the executor that runs ad work off the main thread.
package internal;

import java.util.concurrent.Callable;

public interface Executor2 {
    <V> AsyncResult<V> submit(Callable<V> task);
}
