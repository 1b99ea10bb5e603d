// Stand-in for an obfuscated Google Play services cloud messaging internal: the RPC client to Play
// services. There are no Play services here, so sending cannot happen.
package com.google.android.gms.cloudmessaging;

import android.os.Bundle;

public class a_2 {
    /** Sends the data to Play services. */
    public com.google.android.gms.tasks.Task a(Bundle data) {
        throw new UnsupportedOperationException("No Play services in this build");
    }
}
