package app.callbacks;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Stand-in for the Play services TaskCompletionSource Crashlytics hands its report senders:
 * setResult / setError complete its task.
 */
public class ResultSource {
    private final TaskCompletionSource<Object> source = new TaskCompletionSource<>();

    public void setResult(Object result) {
        source.setResult(result);
    }

    public void setError(Exception error) {
        source.setException(error);
    }

    public Task<Object> getTask() {
        return source.getTask();
    }
}
