/*
 * Rebinds the details controller's publications on every emitted resource, whatever its state,
 * without reading the emitted value.
 */
package publications.hub;

import androidx.lifecycle.Observer;

import app.core.Resource;

public final class RefreshObserver implements Observer {
    public final PublicationDetailsController controller;

    public RefreshObserver(PublicationDetailsController publicationDetailsController) {
        this.controller = publicationDetailsController;
    }

    @Override
    public final void onChanged(Object obj) {
        Resource resource = (Resource) obj;
        PublicationDetailsController.bindPublications(this.controller);
    }
}
