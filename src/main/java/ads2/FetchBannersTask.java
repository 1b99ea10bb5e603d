/*
 * Posts a banner request to the default service endpoint, and an ElementAttributeReader collects
 * an ad unit for each googleAds/banner element into a list. On success, the list is grouped by
 * placement and replaces the manager's published map. On failure, the error is printed and the
 * published map is left as it was. Either way the call returns the list it collected.
 */
package ads2;

import app.reading2.ElementAttributeReader;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceEndpoints;
import com.evsanor.pressreader.android.core.net.XmlRequest;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public final class FetchBannersTask<V> implements Callable {
    public final AdManager manager;
    public final Service service;

    public FetchBannersTask(AdManager adManager, Service service) {
        this.manager = adManager;
        this.service = service;
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        XmlRequest xmlPost = new XmlRequest("get-google-ads-banners", false, false);
        xmlPost.endpoint = ServiceEndpoints.getDefault();
        List adUnitsReceived = new ArrayList();
        // The listener fires as each banner element starts and appends to adUnitsReceived; the
        // grouping loop casts every element to AdUnit.
        xmlPost.root.getChild("googleAds").getChild("banner").setStartElementListener(new ElementAttributeReader(adUnitsReceived));
        try {
            // Failures are printed and nothing is published, so the ads already loaded are kept.
            xmlPost.execute(this.service, null, 30000);
        } catch (Exception e) {
            e.printStackTrace();
            // Returns whatever was collected before the failure, which may be a partial list,
            // without publishing it.
            return adUnitsReceived;
        }
        BehaviorSubject subject = this.manager.adsByPlacement;
        // Group the received ad units by placement
        Map linkedHashMap = new LinkedHashMap();
        // LinkedHashMap keeps placements in the order they first appear, and each list keeps the
        // received order, which decides which unit getAd finds first.
        for (Object element : adUnitsReceived) {
            Placement key = ((AdUnit) element).getPlacement();
            List list = (List) linkedHashMap.get(key);
            if (list == null) {
                list = new ArrayList();
                linkedHashMap.put(key, list);
            }
            list.add(element);
        }
        // Replaces the entire map, so a placement missing from the response is no longer
        // available.
        subject.onNext(linkedHashMap);
        return adUnitsReceived;
    }
}
