/*
 * Turns each service-list update from ServiceReachability into a scheduleStatusCheck call, which
 * queues a status reload 250 ms later only while statusSubject has observers.
 */
package app.hotspot;

import app.core.ServiceReachability;

public final class MirovikRefreshConsumer implements ServiceReachability.ServicesListener {
    public final HotspotManager manager;

    public MirovikRefreshConsumer(HotspotManager hotspotManager) {
        this.manager = hotspotManager;
    }

    @Override
    public final void accept(java.util.List<com.evsanor.pressreader.android.core.Service> obj) {
        HotspotManager hotspotManager = this.manager;
        hotspotManager.scheduleStatusCheck();
    }
}
