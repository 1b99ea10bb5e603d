// Stand-in for an obfuscated Google Play services cloud messaging internal: the success
// continuation run on the reply of Play services. It is passed, never run, here.
package execution;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

public final class RelayContinuation implements SuccessContinuation {
    public static final RelayContinuation instance = new RelayContinuation();

    @Override
    public Task then(Object reply) {
        throw new UnsupportedOperationException("No Play services in this build");
    }
}
