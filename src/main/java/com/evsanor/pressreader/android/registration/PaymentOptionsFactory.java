package com.evsanor.pressreader.android.registration;

import java.util.ArrayList;
import java.util.List;

/**
 * Orders the subscriptions a purchase screen offers into the payment options it lists: the primary
 * subscriptions first, then the secondary ones, each group in the order the service gave them.
 */
public final class PaymentOptionsFactory {
    private PaymentOptionsFactory() {
    }

    /** A new list; null gives an empty one. */
    public static List<Subscription> create(List<Subscription> subscriptions) {
        List<Subscription> options = new ArrayList<>();
        if (subscriptions == null) {
            return options;
        }
        for (Subscription subscription : subscriptions) {
            if (!subscription.isSecondary()) {
                options.add(subscription);
            }
        }
        for (Subscription subscription : subscriptions) {
            if (subscription.isSecondary()) {
                options.add(subscription);
            }
        }
        return options;
    }
}
