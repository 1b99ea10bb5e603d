package publications.hub;

import android.view.View;

import com.bluelinelabs.conductor.Router;

import e7.p_2;

public final class BackClickListener implements View.OnClickListener {
    public final PublicationDetailsController host;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Router router = this.host.getRouter();
        p_2.d(router, "router");
        // Pops only when the router check passes. Otherwise the click does nothing.
        if (router.f() > 0) {
            this.host.getRouter().A();
        }
    }

    public BackClickListener(PublicationDetailsController publicationDetailsController) {
        this.host = publicationDetailsController;
    }
}
