// Stand-in for an obfuscated Firebase Cloud Messaging internal: the continuation that turns a
// finished bind into the fallback result code 403.
package dispatch;

import com.google.android.gms.tasks.a_2;
import com.google.android.gms.tasks.c_2;

public final class ResultContinuation implements a_2 {
    public static final ResultContinuation instance = new ResultContinuation();

    @Override
    public Object i(c_2 task) {
        return 403;
    }
}
