package app.core;

import app.bundles.ProductEntry;
import deviceid.UserSettings;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class SubscriptionState {
    public String defaultCountry;
    public String region;
    public String locale;
    public boolean allowUpsell;
    public String subscriptionId;
    public boolean isSelected;
    public Date expiryDate;
    public int status;
    public boolean isRenewing;
    public List<? extends ProductEntry> subscriptions;
    public boolean hasActiveSubscription;
    public String productName;
    public String currency;
    public boolean isTrial;
    public int trialDays;
    /** Whether the balance counts in issues (isTrial as the status parse sets it). */
    public boolean hasFreeIssues;
    /** The free issues left, when hasFreeIssues (trialDays as the status parse sets it). */
    public int freeIssues;
    /** The bundle products of the account, as the bundles parse sets subscriptions. */
    public List<? extends ProductEntry> products;
    /** An order waiting for its payment; no status field sets it yet, so it stays false. */
    public boolean hasPendingOrder;
    /** The order that the subscription was bought with; the status names none, so it stays empty. */
    public String orderId = "";

    /** The account has an active subscription (hasActiveSubscription). */
    public final boolean isActive() {
        return hasActiveSubscription;
    }

    /**
     * A saved "subscription_country" preference wins. defaultCountry is used only when none is
     * stored, and may itself be null.
     */
    public final String getSubscriptionCountry() {
        UserSettings userSettings = SettingsKt.getUserSettings(
                "ServiceLocator.getInstance()",
                "ServiceLocator.getInstan\u2026            .userSettings");

        String country = userSettings.preferences.getString("subscription_country", null);

        String result;
        if (country == null) {
            result = this.defaultCountry;
        } else {
            result = country;
        }

        return result;
    }

    /** The subscription's status code (status). */
    public final int getState() {
        return status;
    }

    public final boolean hasSubscriptions() {
        return !this.getActiveSubscriptions().isEmpty();
    }

    /**
     * Whole days left, truncated toward zero. For example, 36 hours gives 1 and 36 hours past
     * gives -1. A null date gives 0.
     */
    public final long daysUntil(Date date) {
        if (date == null) {
            return 0;
        } else {
            Date now = new Date();
            long remaining = date.getTime() - now.getTime();
            long days = TimeUnit.MILLISECONDS.toDays(remaining);
            long result;
            // less than a full day left still counts as one day
            if (days == 0 && remaining > 0) {
                result = 1;
            } else {
                result = days;
            }

            return result;
        }
    }

    public final boolean isPaidUser() {
        // Only status 1 counts as paid.
        return this.status == 1;
    }



    /**
     * Returns a new list of the enabled entries. subscriptions must not be null; the constructor
     * starts it empty.
     */
    public final List<ProductEntry> getActiveSubscriptions() {
        Iterable<? extends ProductEntry> entries = this.subscriptions;
        List<ProductEntry> active = new ArrayList<>();
        Iterator<? extends ProductEntry> iterator = entries.iterator();

        while (iterator.hasNext()) {
            ProductEntry entry = iterator.next();
            if (entry.enabled) {
                active.add(entry);
            }
        }

        return active;
    }

    public final boolean shouldShowUpsell() {
        // Upsell needs a paid user, either enabled subscriptions or allowUpsell, and a state that
        // is not expired.
        return this.isPaidUser() && (this.hasSubscriptions() || this.allowUpsell) && !this.isSubscriptionExpired();
    }

    /**
     * With enabled subscriptions, the state is expired unless the user is paid and at least one
     * entry's timestamp lies in the future. A non-paid user is then always expired. Without
     * enabled subscriptions, it is expired only under allowUpsell, when expiryDate has passed or
     * trialDays is 0.
     */
    public final boolean isSubscriptionExpired() {
        Date expiry = this.expiryDate;
        if (this.hasSubscriptions()) {
            boolean hasValidSubscription = false;
            if (this.isPaidUser()) {
                Iterator<ProductEntry> iterator = this.getActiveSubscriptions().iterator();

                while (iterator.hasNext()) {
                    if (iterator.next().timestamp > System.currentTimeMillis()) {
                        hasValidSubscription = true;
                        break;
                    }
                }
            }

            if (!hasValidSubscription) {
                return true;
            }
        } else if (this.allowUpsell
                && (expiry != null && expiry.getTime() <= System.currentTimeMillis() || this.trialDays == 0)) {
            return true;
        }

        return false;
    }

    public SubscriptionState() {
        super();
        this.subscriptions = (List) (new ArrayList());
    }
}
