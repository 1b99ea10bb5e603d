/*
 * Subscribe-to-read click handler: builds a NewspaperInfo holding the current publication's cid,
 * starts reading it through the details controller, then reports the click to the analytics
 * tracker.
 */
package publications.hub;

import android.view.View;

import app.di2.ServiceLocator;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import kotlin.jvm.internal.Intrinsics;

public final class SubscribeClickListener implements View.OnClickListener {
    public final PublicationDetailsController host;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only cid is set here; every other field keeps whatever the no-argument constructor gives
        // it.
        NewspaperInfo newspaperInfo = new NewspaperInfo();
        newspaperInfo.cid = PublicationDetailsController.getViewModel(this.host).getCid();
        this.host.startReading(newspaperInfo, false, true, true);
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        Intrinsics.checkNotNullExpressionValue(serviceLocator, "ServiceLocator.getInstance()");
        // The analytics event is sent after startReading returns.
        serviceLocator.analyticsTracker.onSubscribeToReadClicked("subscribe_to_read");
    }

    public SubscribeClickListener(PublicationDetailsController publicationDetailsController) {
        this.host = publicationDetailsController;
    }
}
