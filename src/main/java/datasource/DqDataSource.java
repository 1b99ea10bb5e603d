package datasource;

import android.content.Context;

import app.config.RequestHelper;
import appinfo.GeneralAppInfo;
import deviceid.DeviceIdProvider;

/**
 * The delivery-queue source: requests go out through client, and generalInfo describes the device
 * and app to the server. Built either from the client and the app details, or from the client with
 * the store flag, the device ids and a Context; each form takes what it lacks from the client.
 */
public final class DqDataSource {
    public final RequestHelper client;
    public final GeneralAppInfo generalInfo;
    public final boolean isGoogleStore;
    public final DeviceIdProvider deviceInfo;
    public final Context context;

    public DqDataSource(RequestHelper client, GeneralAppInfo generalInfo) {
        this.client = client;
        this.generalInfo = generalInfo;
        this.isGoogleStore = false;
        this.deviceInfo = null;
        this.context = client.context;
    }

    public DqDataSource(RequestHelper client, boolean isGoogleStore, DeviceIdProvider deviceInfo, Context context) {
        this.client = client;
        this.generalInfo = client.generalAppInfo;
        this.isGoogleStore = isGoogleStore;
        this.deviceInfo = deviceInfo;
        this.context = context;
    }

    /** Builds the header elements of delivery-queue request bodies. */
    public static final XmlTags xmlTags = new XmlTags();

    public static final class XmlTags {
        /** The element {@code <name>value</name>}; the value is put in as given. */
        public static String element(XmlTags tags, String name, String value) {
            return "<" + name + ">" + value + "</" + name + ">";
        }
    }
}
