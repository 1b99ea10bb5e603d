package app.mirovik;

import com.evsanor.pressreader.android.core.Service;

/**
 * The result of connecting a service to a hotspot (mirovik) zone: the service, the zone id and
 * the country the zone's info named.
 */
public class Mirovik {
    public final Service service;
    public final String zoneId;
    public final Country country;

    public Mirovik(Service service, String zoneId, Country country) {
        this.service = service;
        this.zoneId = zoneId;
        this.country = country;
    }
}
