/*
 * A lifecycle observer whose kind, fixed at construction, decides how each value is treated. The
 * ArticleDetailsView constructor takes kind from its caller, while the BillingInfoController
 * constructor sets 2. Kind 0 applies a follow change event, kind 1 stores a subscription resource
 * and refreshes content and buttons, and any other kind finishes the billing controller with the
 * billing info.
 */
package app.article;

import android.content.Intent;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.registration.BillingInfoUiData;

import account.payment.BillingInfoController;
import app.core.Resource;
import events.FollowChangedEvent;
import follow.FollowStatus;
import app.ads.ResourceChecks;

import java.util.Objects;

/**
 * Observer shared by several sources; {@code kind} selects which value type is handled.
 */
public final class SwitchingObserver implements androidx.lifecycle.Observer {
    public final int kind;
    public final Object target;

    public SwitchingObserver(ArticleDetailsView articleView, int kind) {
        this.kind = kind;
        this.target = articleView;
    }

    public SwitchingObserver(BillingInfoController billingInfoController) {
        this.kind = 2;
        this.target = billingInfoController;
    }

    @Override
    public final void onChanged(Object t) {
        switch (this.kind) {
            case 0: {
                FollowChangedEvent subscriptionEvent = (FollowChangedEvent) t;
                ArticleDetailsView articleDetailsView = (ArticleDetailsView) this.target;
                FollowStatus followStatus = articleDetailsView.socialProfile;
                // Only an event whose key equals the current social profile's key is applied; with
                // no profile or another key the event is dropped.
                if (followStatus != null && subscriptionEvent.key.equals(followStatus.key)) {
                    articleDetailsView.socialProfile.state = subscriptionEvent.payload.state;
                    articleDetailsView.updateFollowButton();
                    return;
                }
                return;
            }
            case 1: {
                Resource resource = (Resource) t;
                ArticleDetailsView detailsView = (ArticleDetailsView) this.target;
                detailsView.subscriptionState = resource;
                // Content is rebuilt only when the resource has data, but the buttons are updated
                // for every resource.
                if (ResourceChecks.hasData(resource)) {
                    detailsView.buildContent();
                }
                detailsView.updateButtons();
                return;
            }
            default: {
                Object billingInfo = (BillingInfoUiData) t;
                Objects.requireNonNull((BillingInfoController) this.target);
                Intent intent = new Intent();
                // The billing info is passed back under the "billing_info" extra with result code
                // -1.
                intent.putExtra("billing_info", (BillingInfoUiData) billingInfo);
                ((BillingInfoController) this.target).finish(-1, intent);
                return;
            }
        }
    }
}
