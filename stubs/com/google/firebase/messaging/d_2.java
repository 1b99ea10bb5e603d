// Stand-in for an obfuscated Firebase Cloud Messaging internal (its real classes keep these members private): the de-duplicator of token requests, with the requests in flight by key.
// Nothing requests tokens here, so it stays empty.
package com.google.firebase.messaging;

import java.util.Map;

import androidx.collection.ArrayMap;

public class d_2 {
    public final Map<String, Object> b = new ArrayMap<>();
}
