package v7;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Stand-in for Play services' TaskCompletionSource under its obfuscated name: b(result) =
 * trySetResult(result), a(e) = trySetException(e).
 */
public class e_2 {
    private final TaskCompletionSource<Object> source = new TaskCompletionSource<>();

    public boolean b(Object result) {
        return source.trySetResult(result);
    }

    public boolean a(Exception exception) {
        return source.trySetException(exception);
    }

    public Task<Object> getTask() {
        return source.getTask();
    }
}
