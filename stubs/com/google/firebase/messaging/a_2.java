// Stand-in for an obfuscated Firebase Cloud Messaging internal (its real classes keep these members private): the broadcast processor. It binds to no messaging service; the task it
// returns fails at once.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;

public class a_2 {
    /** The lock of the processor's shared state. */
    public static final Object b = new Object();

    /** Binds to the messaging service and delivers the intent; the stand-in cannot. */
    public static com.google.android.gms.tasks.Task a(Context context, Intent intent) {
        throw new UnsupportedOperationException("No messaging service in this build");
    }
}
