package network;

import okhttp3.CertificatePinner;

/**
 * Stand-in for the Twitter Kit SDK's HTTP settings: the certificate pins of its API hosts. None is pinned here.
 */
public final class HttpSettings {

    private HttpSettings() {
    }

    public static CertificatePinner certificatePinner() {
        return CertificatePinner.DEFAULT;
    }
}
