/*
 * Background task that recomputes which services can be reached and stores the result in the
 * shared ServiceReachability. It sorts enabled services into three groups keyed by service key,
 * probes them through collectReachable in a fixed priority order, and replaces reachableServices
 * and notifies listeners only when the ServiceRepository.sumIds value of the new list differs from
 * the old one. It then fills in missing details for reachable primary services and refreshes the
 * server probe at most every five minutes unless forced.
 */
package app.core;

import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceDetailsLoader;
import com.evsanor.pressreader.android.core.net.XmlRequest;

import app.db.ServiceTable;
import logging.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReachabilityCheckTask extends BackgroundExecutor.NamedTask
{

    public final boolean forced;
    public final ServiceReachability reachability;

    public ReachabilityCheckTask(ServiceReachability servicereachability, String s, boolean flag)
    {
        super(s);
        reachability = servicereachability;
        forced = flag;
    }

    /**
     * Probes the server with a 10000 ms timeout only when flag is set or more than 300000 ms (five
     * minutes) have passed since lastProbeTime; Math.abs keeps a clock set backwards from blocking
     * the probe. Offline, serverReachable becomes false without a probe.
     */
    public final void checkServerReachable(boolean flag)
    {
        if(flag || Math.abs(System.currentTimeMillis() - reachability.lastProbeTime) > 300000L)
        {
            reachability.lastProbeTime = System.currentTimeMillis();
            if(NetworkUtils.isNetworkConnected())
            {
                reachability.serverReachable = reachability.apiClient.isReachable(null, 10000);
            } else
            {
                reachability.serverReachable = false;
            }
        }
    }

    @Override
    public void run()
    {
        // On the first run the list is seeded with every known service, so the first comparison
        // starts from the full set.
        if(reachability.lastUpdateTime == 0L)
        {
            synchronized(reachability.reachableServices)
            {
                reachability.reachableServices.addAll(reachability.serviceSource.getAll());
            }
        }
        reachability.lastUpdateTime = System.currentTimeMillis();
        long l;
        synchronized(reachability.reachableServices)
        {
            l = ServiceRepository.sumIds(reachability.reachableServices);
        }
            if(forced)
            {
                // Clearing lastProbeTime guarantees the final checkServerReachable(false) probes,
                // since now minus 0 exceeds 300000.
                reachability.lastProbeTime = 0L;
            }
            List<Service> services = reachability.serviceSource.getAll();
            HashMap<String, List<Service>> hasmap = new HashMap<>();
            ArrayList<Service> reachable = new ArrayList<Service>();
            HashMap<String, List<Service>> hashmap = new HashMap<>();
            HashMap<String, List<Service>> hashmap1 = new HashMap<>();
            
            if(NetworkUtils.isNetworkConnected())
            {
                // Primary non-backup services are tried first, then non-primary ones, then primary
                // backups; a later bucket is probed only if the earlier ones produced nothing.
                // Within a bucket, one probe per service key decides for every service sharing
                // that key.
                for(Service service : services)
                {
                    String s = XmlRequest.getServiceKey(service);
                    if(!service.isPrimary){
                        reachability.addToBucket(hashmap, s, service);
                	}else if(service.isBackup){
                        reachability.addToBucket(hashmap1, s, service);
                	}else{
                        reachability.addToBucket(hasmap, s, service);
                	}
                }

                reachability.collectReachable(3000, reachable, hasmap, forced);
                if(reachable.isEmpty())
                    reachability.collectReachable(3000, reachable, hashmap, forced);
                if(reachable.isEmpty())
                    reachability.collectReachable(3000, reachable, hashmap1, forced);
            }
            long l1 = ServiceRepository.sumIds(reachable);
            Logger2.debug("ServiceReachability", (new StringBuilder("reachable: ")).append(reachable).toString());
            if(l != l1)
            {
                synchronized(reachability.reachableServices)
                {
                    reachability.reachableServices.clear();
                    reachability.reachableServices.addAll(reachable);
                }
	            reachability.notifyChanged();
	            Logger2.debug("ServiceReachability", "reachable notifyChanged");
	            checkServerReachable(true);
            }
            
            for(Service service1 : reachable)
            {
                // Loads and saves details for reachable primary services that lack them; a failure
                // is ignored and leaves details empty, so the next run tries again.
                if(service1.isPrimary && TextUtils.isEmpty(service1.details))
                    try
                    {
                        service1.details = ServiceDetailsLoader.load(service1);
                        ServiceTable.updateService(service1);
                    }
                    catch(Throwable _ex) { }
            }
            
            checkServerReachable(false);
   }

}
