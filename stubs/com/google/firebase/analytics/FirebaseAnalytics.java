// Stand-in for the Firebase Analytics SDK (not served by Maven Central): only the members the app
// calls. It logs nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import app.y0_2;

public final class FirebaseAnalytics {
    /** The measurement client that runs the analytics tasks. */
    public final y0_2 a;

    public FirebaseAnalytics(y0_2 measurement) {
        this.a = measurement;
    }

    private static FirebaseAnalytics instance;

    /** The one instance of the process, with a measurement client that records nothing. */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics(new y0_2());
        }
        return instance;
    }

    /** Logs nothing. */
    public void logEvent(String name, Bundle params) {
    }

    public static class Event {
        public static final String ADD_PAYMENT_INFO = "add_payment_info";
        public static final String ADD_TO_CART = "add_to_cart";
        public static final String LOGIN = "login";
        public static final String PURCHASE = "purchase";
        public static final String SIGN_UP = "sign_up";
    }

    public static class Param {
        public static final String CURRENCY = "currency";
        public static final String ITEM_CATEGORY = "item_category";
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String METHOD = "method";
        public static final String PRICE = "price";
        public static final String QUANTITY = "quantity";
        public static final String VALUE = "value";
    }
}
