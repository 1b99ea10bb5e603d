// Stand-in for an obfuscated Firebase Cloud Messaging internal: the continuation that turns a
// finished bind into the fallback result code 403.
package dispatch;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class ResultContinuation implements Continuation {
    public static final ResultContinuation instance = new ResultContinuation();

    @Override
    public Object then(Task task) {
        return 403;
    }
}
