package services;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import xml.XmlNode;

/**
 * The account's subscription as the account details screen shows it: the plan's title, when it
 * expires (unless its date is hidden), the credits left, and the outside store that bills it (null
 * when the service itself takes the payments).
 */
public final class SubscriptionStatus {
    public String title;
    public Date expirationDate;
    public boolean neverExpires;
    public boolean hasCredits;
    public int credits;
    public String externalPayment;

    /**
     * Reads the account-status element of a get-subscription-status answer, with the attributes
     * SubscriptionApi reads too: the title is subscription-id (else subscription-plan), the date
     * expiration-date (year-month-day), hidden by expiration-date-hidden, the credits
     * remaining-free-credits and the billing store revenue-source. A missing or malformed attribute
     * leaves its field unset; a missing element gives an empty status.
     */
    public static SubscriptionStatus from(XmlNode accountStatus) {
        SubscriptionStatus status = new SubscriptionStatus();
        if (accountStatus == null) {
            return status;
        }
        String id = accountStatus.attributes.get("subscription-id");
        status.title = !TextUtils.isEmpty(id) ? id : accountStatus.attributes.get("subscription-plan");
        String expiration = accountStatus.attributes.get("expiration-date");
        if (!TextUtils.isEmpty(expiration)) {
            try {
                status.expirationDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(expiration);
            } catch (ParseException e) {
                status.expirationDate = null;
            }
        }
        status.neverExpires = "true".equals(accountStatus.attributes.get("expiration-date-hidden"));
        String credits = accountStatus.attributes.get("remaining-free-credits");
        if (!TextUtils.isEmpty(credits)) {
            try {
                status.credits = Integer.parseInt(credits.trim());
                status.hasCredits = true;
            } catch (NumberFormatException e) {
                status.hasCredits = false;
            }
        }
        String revenueSource = accountStatus.attributes.get("revenue-source");
        status.externalPayment = TextUtils.isEmpty(revenueSource) ? null : revenueSource;
        return status;
    }
}
