package devicemodel;

import java.util.Date;

/**
 * One row of the devices screen: the device's activation id, name and model, when it was last
 * seen, and whether it is the device the app runs on.
 */
public final class DeviceItem {
    public final String id;
    public final String name;
    public final String model;
    public final Date lastSeen;
    public final boolean current;

    public DeviceItem(String id, String name, String model, Date lastSeen, boolean current) {
        this.id = id;
        this.name = name;
        this.model = model;
        this.lastSeen = lastSeen;
        this.current = current;
    }
}
