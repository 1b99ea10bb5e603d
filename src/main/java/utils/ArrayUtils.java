package utils;

import com.evsanor.pressreader.android.core.Service;

/**
 * Keys under which the catalogue files a service's records.
 */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    /** The service's id, which the catalogue tables store as service_id. */
    public static long getServiceKey(Service service) {
        return service.id;
    }
}
