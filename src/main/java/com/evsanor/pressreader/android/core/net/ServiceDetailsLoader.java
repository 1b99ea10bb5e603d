package com.evsanor.pressreader.android.core.net;

import com.evsanor.pressreader.android.core.Service;

import xml.XmlNode;

/**
 * Fetches a service's details through its get-service-info command: the text of the answer's
 * servicename element, which the service keeps in its details column.
 */
public final class ServiceDetailsLoader {

    private ServiceDetailsLoader() {
    }

    /**
     * Runs on the caller's thread; a failed request throws. An answer without the element gives
     * null.
     */
    public static String load(Service service) throws Exception {
        XmlRequest request = new XmlRequest("get-service-info", false, true);
        request.execute(service, null, 30000);
        XmlNode response = request.response;
        XmlNode name = response != null ? response.getChild("servicename") : null;
        return name != null ? name.value : null;
    }
}
