/*
 * Tracks which services are currently reachable and broadcasts that list. The list lives in
 * reachableServices, guarded by synchronizing on the list itself, and is rewritten by
 * ReachabilityCheckTask on the worker executor; scheduleCheck and forceCheck queue those tasks,
 * and the constructor queues one and wires connection changes, AccountChangedEvent and
 * ServiceRemovedEvent passing ServiceConstants.activeCheck into consumers built around this
 * instance. Each change is pushed as a snapshot through a BehaviorSubject, so a new subscriber at
 * once receives the latest list on the main thread. Query methods copy the list, drop services the
 * repository no longer has, and pick or order services from it.
 */
package app.core;

import app.catalog.ConnectivityChecker;
import app.handlers.DispatchConsumer;
import app.handlers.ResultConsumer;
import app.di2.ServiceLocator;
import bus.EventBus;
import com.evsanor.pressreader.android.core.Service;
import events.AccountChangedEvent;
import app.events.ServiceRemovedEvent;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class ServiceReachability
{
	public interface ServicesListener extends Consumer<List<Service>> {
		/** The set of services changed; listeners that only need to know that can take it here. */
		default void onServicesChanged() {
		}
	}
	
	public final Disposable reachabilityObservable;
    public final ConnectivityChecker apiClient;
    /**
     * Both are epoch milliseconds written by ReachabilityCheckTask; 0 in lastProbeTime forces the
     * next server probe, and 0 in lastUpdateTime makes the next task seed the list with all
     * services.
     */
    public long lastProbeTime;
    public long lastUpdateTime;
    public final List<Service> reachableServices;
    /**
     * Result of the last server-wide probe, used by hasReachableOnline only when the repository
     * holds no services.
     */
    public boolean serverReachable;
    public final ServiceRepository serviceSource;
    public final Disposable servicesSubscription;
    public final BehaviorSubject<List<Service>> reachabilitySubject;
    public final Disposable updatesSubscription;
    public final BackgroundExecutor worker;

    public ServiceReachability(ConnectivityChecker apiclient, ServiceRepository servicesource)
    {
        reachableServices = new ArrayList<>();
        apiClient = apiclient;
        serviceSource = servicesource;
        reachabilitySubject = BehaviorSubject.create();
        worker = new BackgroundExecutor("ServiceReachability", 1, 1);

        reachabilityObservable = NetworkUtils
                .subscribeConnectionState(new ResultConsumer(this));
        servicesSubscription = EventBus.instance
                .listen(AccountChangedEvent.class)
                .observeOn(Schedulers.computation())
                .subscribe(new app.payment.form.ResultConsumer(this));
        updatesSubscription = EventBus.instance
                .listen(ServiceRemovedEvent.class)
                .filter(ServiceConstants.activeCheck)
                .observeOn(Schedulers.computation())
                .subscribe(new DispatchConsumer(this));
        scheduleCheck();
    }

    /**
     * Adds only enabled services, appending to a LinkedList per key; insertion order matters
     * because collectReachable tests the first entry of each list for the whole group.
     */
    public final void addToBucket(Map<String, List<Service>> map, String s, Service service)
    {
        if(service.isEnabled())
        {
            if(!((Map) (map)).containsKey(s))
            {
                ((Map) (map)).put(s, new LinkedList());
            }
            ((List)((Map) (map)).get(s)).add(service);
        }
    }

    public void refreshIfStale()
    {
        // Stale means more than 300000 ms (five minutes) since the last task run; lastUpdateTime 0
        // therefore always counts as stale.
        if(Math.abs(System.currentTimeMillis() - lastUpdateTime) > 300000L)
        {
            scheduleCheck();
        }
    }

    /**
     * For each key group only the first service is tested, and a pass admits the whole group.
     * Unforced, a group passes without a network call when that service's lastCheckedTime is
     * within five minutes of now, e.g. checked two minutes ago; otherwise it is probed with
     * timeout i in ms. Forced, every group is probed.
     */
    public final void collectReachable(int i, List<Service> list, Map<String, List<Service>> map, boolean flag)
    {
        for(Iterator iterator = map.values().iterator(); iterator.hasNext();)
        {
            List<Service> list1 = (List)iterator.next();
            Service service = list1.get(0);
            if(!flag && (Math.abs(service.lastCheckedTime - System.currentTimeMillis()) <= 300000L || apiClient.isReachable(service, i)))
            {
                list.addAll(list1);
                continue;
            }
            if(flag && apiClient.isReachable(service, i))
            {
                list.addAll(list1);
            }
        }

    }

    public void forceCheck()
    {
        // Zeroing lastProbeTime makes the task re-probe the server even if it ran less than five
        // minutes ago; no task is queued while ServiceLocator has no instance.
        lastProbeTime = 0L;
        if(ServiceLocator.getInstance() != null)
        {
            worker.execute(new ReachabilityCheckTask(this, "ServiceReachable", true));
        }
    }

    public List<Service> getReachableServices()
    {
        return getServices(false, false);
    }

    public List<Service> getServices(boolean flag)
    {
        return getServices(flag, false);
    }

    /**
     * Works on a copy taken under the lock. Entries missing from serviceSource.getAll() are
     * removed, and flag2 notes whether any primary service remains. flag1 with an empty live list
     * queues a check; otherwise removals trigger refreshIfStale. With flag and at least one
     * primary, non-primary entries are removed; with no primary, flag has no effect. Example: copy
     * [A primary, B, C], C gone from the source, flag true: C is dropped, then B, giving [A].
     */
    public List<Service> getServices(boolean flag, boolean flag1)
    {
        ArrayList arraylist;
        synchronized(reachableServices)
        {
            arraylist = new ArrayList<Service>(reachableServices);
        }
        List<Service> list1 = serviceSource.getAll();
        boolean flag2 = false;
        int i = 0;
        boolean flag3 = false;
        do
        {
            if(i >= arraylist.size())
            {
                break;
            }
            Service service = (Service)arraylist.get(i);
            if(!list1.contains(service))
            {
                arraylist.remove(i);
                flag3 = true;
            } else
            {
                flag2 |= service.isPrimary;
                i++;
            }
        } while(true);
        if(flag1 && reachableServices.isEmpty())
        {
            scheduleCheck();

        } else
        if(flag3)
        {
            refreshIfStale();
        }
        if(flag && flag2 && !arraylist.isEmpty())
        {
            int j = 0;
            
	        while(j < arraylist.size()){
	            if(!((Service)arraylist.get(j)).isPrimary){
	            	arraylist.remove(j);
	            	continue;
	            }
	            j++;
	        }
        }

        return arraylist;
     
    }

    /** The service to work with, as pickBestService (ClickDispatcher's search popup). */
    public Service getMapper(Service service)
    {
        return pickBestService(service);
    }

    /**
     * When hasReachableFavorite holds, the first primary service among the reachable ones wins.
     * Otherwise, from getServices(true): the default if present, else the latest if present, else
     * its first entry; with an empty list, the default, or the latest when there is no default,
     * which may be null.
     */
    public Service pickBestService(Service service)
    {
        List<Service> list = getServices(true);
        if(hasReachableFavorite())
        {
            for(Iterator iterator2 = list.iterator(); iterator2.hasNext();)
            {
                Service service4 = (Service)iterator2.next();
                if(service4.isPrimary)
                {
                    service = service4;
                    return service;
                }
            }

        }
        Service service1 = serviceSource.getDefault();
        Service service2 = serviceSource.getLatest();
        if(!list.isEmpty())
        {
            if(list.contains(service1))
            {
                service = service1;
            } else
            if(list.contains(service2))
            {
                service = service2;
            } else
            {
                service = list.get(0);
            }
        } else
        if(service1 != null)
        {
            service = service1;
        } else
        {
            service = service2;
        }

        return service;
   
    }

    public boolean hasReachableFavorite()
    {
        boolean flag = false;
        // Returns true at the first primary service in the repository that isReachable accepts,
        // and false once the iterator is exhausted.
        Iterator iterator = serviceSource.getAll().iterator();
        do
        {
            if(iterator.hasNext())
            {
                Service service = (Service)iterator.next();
                if(!service.isPrimary || !isReachable(service))
                {
                    continue;
                }
                flag = true;
            }
            return flag;
        } while(true);
    }

    /**
     * True only when online, some service is reachable, no primary service is reachable, and the
     * repository's default exists and is enabled.
     */
    public boolean isPrimaryUsable()
    {
        boolean flag1 = false;
        boolean flag = flag1;
        if(NetworkUtils.isNetworkConnected())
        {
            flag = flag1;
            if(!getReachableServices().isEmpty())
            {
                flag = flag1;
                if(!hasReachableFavorite())
                {
                    flag = flag1;
                    if(serviceSource.getDefault() != null)
                    {
                        flag = flag1;
                        if(serviceSource.getDefault().isEnabled())
                        {
                            flag = true;
                        }
                    }
                }
            }
        }
        return flag;
    }

    public boolean isReachable(Service service)
    {
        synchronized(reachableServices)
        {
            return !reachableServices.isEmpty() && reachableServices.contains(service);
        }
    }

    public Disposable subscribe(ServicesListener listener)
    {
        // The lock keeps the observer check and the subscribe of concurrent callers from
        // interleaving; only a subscriber arriving with no observers present triggers
        // refreshIfStale, and later ones just get the cached snapshot.
        synchronized (reachabilitySubject)
        {
            // refresh when nobody is listening yet
            boolean hasObservers = reachabilitySubject.hasObservers();
            if (!hasObservers) {
                refreshIfStale();
            }

            return reachabilitySubject
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(listener, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
        }
    }

    /**
     * Notify changed.
     */
    public final void notifyChanged() {
        // Publishes a copy so subscribers on the main thread never see the list change under them;
        // onNext runs outside the lock, and a throwing observer is only logged.
        try {
            List<Service> snapshot;
            synchronized (reachableServices) {
                snapshot = new ArrayList<>(reachableServices);
            }
            reachabilitySubject.onNext(snapshot);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Whether screens that talk to a service can be used now: as hasReachableOnline. Library
     * issues open through the issue screens then, and straight in the reader otherwise.
     */
    public boolean isEnabled() {
        return hasReachableOnline();
    }

    /**
     * Offline gives false, and any reachable non-primary service gives true. Otherwise, with
     * services in the repository, the answer is whether the default is reachable; with an empty
     * repository it falls back to serverReachable.
     */
    public boolean hasReachableOnline() {
        if (!NetworkUtils.isNetworkConnected()) {
            return false;
        }
        for (Service service : getReachableServices())
            if (!service.isPrimary)
                return true;

        if (!serviceSource.getAll().isEmpty())
            return isReachable(serviceSource.getDefault());
        return serverReachable;
    }

    /** True while no online service can be reached, so content must come from the device. */
    public boolean isRestricted() {
        return !hasReachableOnline();
    }

    /**
     * Sort by reachability.
     *
     * @param list the list
     * @param service the service
     * @return the list
     */
    public List<Service> sortByReachability(List<Service> list, final Service service) {
        // The comparator puts unreachable services before reachable ones, and Collections.sort is
        // stable, so each group keeps its order; a reachable service argument then moves to the
        // front. Example: [R1, U1, R2] with reachable S not in the list becomes [R1, U1, R2, S],
        // then [U1, R1, R2, S], then [S, U1, R1, R2]. The list passed in is modified and returned.
        final List<Service> reachable = getReachableServices();
        if (service != null && !list.contains(service))
            list.add(service);
        Collections.sort(list, new Comparator() {

            @Override
            public int compare(Object obj, Object obj1) {
                obj = (Service) obj;
                obj1 = (Service) obj1;
                boolean flag = reachable.contains(obj);
                boolean flag1 = reachable.contains(obj1);
                return flag != flag1 ? flag ? 1 : -1 : 0;
            }
        });
        if (service != null && reachable.contains(service)) {
            list.remove(service);
            list.add(0, service);
        }
        return list;
    }

    public final void scheduleCheck() {
        // Queues an unforced check on the worker, only while ServiceLocator has an instance.
        if (ServiceLocator.getInstance() != null) {
            worker.execute(new ReachabilityCheckTask(this, "ServiceReachable", false));
        }
    }


}
