// Stand-in for an obfuscated Google Play services internal (not served by Maven Central): the
// completion of a pending request. task is the real Play services completion source that receives
// the result or the failure.
package completion;

import com.google.android.gms.tasks.TaskCompletionSource;

public class TaskCompletion {
    public final TaskCompletionSource<Object> task = new TaskCompletionSource<>();
}
