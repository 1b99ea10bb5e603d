// Stand-in for the Google Mobile Ads SDK internals (not served by Maven Central), under the name the
// app uses: the pending result of a piece of ad work.
package internal;

import java.util.concurrent.Future;

public interface AsyncResult<V> extends Future<V> {
}
