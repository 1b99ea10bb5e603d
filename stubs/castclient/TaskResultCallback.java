// Stand-in for an obfuscated Google Cast SDK internal (not served by Maven Central); casts nothing: the callback that completes a task with the service's answer.
package castclient;

import completion.TaskCompletion;

public class TaskResultCallback {
    public final TaskCompletion completion;

    public TaskResultCallback(TaskCompletion completion) {
        this.completion = completion;
    }
}
