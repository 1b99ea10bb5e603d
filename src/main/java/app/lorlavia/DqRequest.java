package app.lorlavia;

public final class DqRequest {

    public final String requestBody;
    public final String endpoint;
    public final DqActivation activation;
    public final boolean cacheable;
    public final boolean authorized;

    // The last argument is a bit mask telling which of the optional arguments take their defaults.
    public DqRequest(DqActivation activation, String endpoint, String str, boolean z, boolean z2, int i) {
        // Bit 4 replaces the body with an empty string, and bits 8 and 16 force authorized and
        // cacheable to true. Mask 28 applies all three.
        if ((i & 4) != 0) {
            str = "";
        }
        boolean z3 = (i & 8) != 0 ? true : z;
        boolean z4 = (i & 16) != 0 ? true : z2;
        this.activation = activation;
        this.endpoint = endpoint;
        this.requestBody = str;
        this.authorized = z3;
        this.cacheable = z4;
    }
}
