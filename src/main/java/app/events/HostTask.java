package app.events;

import tasks.TaskHost;

/**
 * Runs a TaskHost's work; SwitchRunnable hands it to the host's executor.
 */
public final class HostTask implements Runnable {
    public final TaskHost host;

    public HostTask(TaskHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.runTask();
    }
}
