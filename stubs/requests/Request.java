// Stand-in for the Google Mobile Ads SDK internals (not served by Maven Central), under the name the
// app uses: an ad request that carries its pending result.
package requests;

import java.util.List;

import ads.internal.Priority;
import internal.AsyncResult;

public final class Request {
    public final Priority kind;
    public final Object payload;
    public final Priority priority;
    public final List<?> dependencies;
    public final AsyncResult<?> result;

    public Request(Priority kind, Object payload, Priority priority, List<?> dependencies, AsyncResult<?> result) {
        this.kind = kind;
        this.payload = payload;
        this.priority = priority;
        this.dependencies = dependencies;
        this.result = result;
    }
}
