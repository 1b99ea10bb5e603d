package app.sync.progress;

import com.evsanor.pressreader.android.core.Service;

import bus.EventBus;

/**
 * Posted on the event bus as the offline-action sync of a service gets through a group of
 * pending actions (the group numbers of VoteRecord.type).
 */
public final class SyncProgress {
    public final Service service;
    public final int group;

    public SyncProgress(Service service, int group) {
        this.service = service;
        this.group = group;
    }

    public static void reportProgress(Service service, int group) {
        EventBus.instance.post(new SyncProgress(service, group));
    }
}
