/*
 * Calls the details controller's bindPublications on each emission; the emitted resource is cast
 * but never read.
 */
package publications.hub;

import androidx.lifecycle.Observer;

import app.core.Resource;

public final class RetryObserver implements Observer {
    public final PublicationDetailsController controller;

    public RetryObserver(PublicationDetailsController publicationDetailsController) {
        this.controller = publicationDetailsController;
    }

    @Override
    public final void onChanged(Object obj) {
        Resource resource = (Resource) obj;
        PublicationDetailsController.bindPublications(this.controller);
    }
}
