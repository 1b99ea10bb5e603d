package com.evsanor.pressreader.android.core.net;

/**
 * Where XML commands go when no service names an address.
 */
public final class ServiceEndpoints {

    private ServiceEndpoints() {
    }

    /**
     * The address of the current server mode, from XmlRequest.serverPaths.
     */
    public static String getDefault() {
        return XmlRequest.serverPaths.get(XmlRequest.serverMode);
    }
}
