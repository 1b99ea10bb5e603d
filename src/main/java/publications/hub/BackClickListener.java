/*
 * Back-button click handler that pops the current controller off the details screen's Conductor
 * router.
 */
package publications.hub;

import android.view.View;

import com.bluelinelabs.conductor.Router;

import kotlin.jvm.internal.Intrinsics;

public final class BackClickListener implements View.OnClickListener {
    public final PublicationDetailsController host;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Router router = this.host.getRouter();
        Intrinsics.checkNotNullExpressionValue(router, "router");
        // Pops only when the back stack size is above zero, so a click on an empty stack does
        // nothing.
        if (router.getBackstackSize() > 0) {
            this.host.getRouter().popCurrentController();
        }
    }

    public BackClickListener(PublicationDetailsController publicationDetailsController) {
        this.host = publicationDetailsController;
    }
}
