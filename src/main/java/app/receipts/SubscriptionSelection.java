/*
 * Holds the subscriptions that came with an issues response and, at construction, picks which ones
 * count as active. For a bundle-only service it keeps those with isActive set; otherwise it keeps
 * those not expired, and if none qualifies it falls back to the first subscription.
 */
package app.receipts;

import android.util.SparseArray;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.registration.Subscription;

import java.util.ArrayList;
import java.util.List;

import app.registration.RegistrationField;

public final class SubscriptionSelection {

    public final List<Subscription> subscriptions;
    public final SparseArray<RegistrationField> issueMap;
    public final GetIssuesResponse issuesResponse;
    public List<Subscription> activeSubscriptions;

    public SubscriptionSelection(List<? extends Subscription> subscriptions, SparseArray<RegistrationField> map, GetIssuesResponse getIssuesResponse) {
        // The response must be non-null; a null subscriptions list would fail later when it is
        // iterated.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(getIssuesResponse, "getIssuesResponse");
        this.subscriptions = (List<Subscription>) subscriptions;
        issueMap = map;
        issuesResponse = getIssuesResponse;

        // Starts empty, so an empty subscriptions list always leaves this list empty.
        this.activeSubscriptions = new ArrayList<>();

        // In bundle-only mode there is no fallback: if no subscription is active, the list stays
        // empty.
        if (getIssuesResponse.service.isBundleOnly()) {
            for (Subscription subscription : subscriptions) {
                if (subscription.isActive)  {
                    activeSubscriptions.add(subscription);
                }
            }
        } else {
            if (!subscriptions.isEmpty()) {
                for (Subscription subscription : subscriptions) {
                    if (!subscription.isExpired()) {
                        activeSubscriptions.add(subscription);
                    }
                }
                if (activeSubscriptions.isEmpty()) {
                    // Example: if three subscriptions are all expired, the list holds only the
                    // first of them.
                    activeSubscriptions.add(this.subscriptions.get(0));
                }
            }
        }
    }
}
